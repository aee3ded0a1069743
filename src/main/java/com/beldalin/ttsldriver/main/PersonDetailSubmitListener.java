/*
 * Confirm handler for a MessageDialog shown from SetWaitingActivty: it dismisses that dialog and
 * then opens E6ActivityPersonDetail.
 */
package com.beldalin.ttsldriver.main;

import android.content.Intent;

import com.beldalin.ttsldriver.dialog.MessageDialog;
import com.beldalin.ttsldriver.dialog.SubmitCallback;
import com.beldalin.ttsldriver.person.E6ActivityPersonDetail;

/**
 * 个人信息提交监听器
 * 
 * 处理弹窗中点击"确定"按钮的回调
 * 关闭弹窗并跳转到个人信息页面
 */
class PersonDetailSubmitListener implements SubmitCallback {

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
    PersonDetailSubmitListener(SetWaitingActivty activity, MessageDialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * 提交按钮点击回调
     * 
     * 执行流程：
     * 1. 关闭弹窗
     * 2. 跳转到个人信息页面
     */
    @Override
    public void onSubmitClick() {
        // 第1步：关闭弹窗
        dialog.dismiss();
        
        // 第2步：跳转到个人信息页面
        Intent intent = new Intent();
        intent.setClass(activity.mContext, E6ActivityPersonDetail.class);
        // The dialog is dismissed before navigation, so returning to this screen shows no leftover
        // prompt.
        activity.startActivity(intent);
    }

}
