package com.beldalin.ttsldriver.main;

import com.beldalin.ttsldriver.dialog.CancelCallback;
import com.beldalin.ttsldriver.dialog.MessageDialog;

/**
 * 弹窗取消监听器
 * 
 * 处理弹窗中点击"取消"按钮的回调
 * 逻辑：点击取消按钮时，直接关闭弹窗（不执行任何其他操作）
 */
class ActivityCancelListener implements CancelCallback {

    /** 所属的Activity */
    final SetWaitingActivty activity;
    
    /** 消息提示弹窗 */
    final MessageDialog dialog;

    /**
     * 构造函数
     * 
     * @param activity Activity实例
     * @param dialog 消息提示弹窗
     */
    ActivityCancelListener(SetWaitingActivty activity, MessageDialog dialog) {
        // This dismisses the MessageDialog passed in, so the caller must pass the instance it
        // actually shows. The activity reference is only held here.
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * 取消按钮点击回调
     * 
     * 执行动作：关闭弹窗
     */
    @Override
    public void onCancleClick() {
        // 关闭弹窗
        dialog.dismiss();
    }

}
