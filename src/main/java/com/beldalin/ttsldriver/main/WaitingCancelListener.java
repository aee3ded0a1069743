/*
 * Cancel handler that dismisses nothing itself and delegates entirely to
 * SetWaitingActivty.cancelSetWaiting, so any closing or cleanup belongs to that method.
 */
package com.beldalin.ttsldriver.main;

import com.beldalin.ttsldriver.dialog.CancelCallback;

/**
 * 等待状态取消监听器
 * 
 * 处理用户点击"取消"按钮的回调
 * 调用Activity的取消等待方法
 */
class WaitingCancelListener implements CancelCallback {

    /** 所属的Activity */
    final SetWaitingActivty activity;

    /**
     * 构造函数
     * 
     * @param activity Activity实例
     */
    WaitingCancelListener(SetWaitingActivty activity) {
        super();
        this.activity = activity;
    }

    /**
     * 取消按钮点击回调
     * 
     * 调用Activity的取消等待方法
     */
    @Override
    public void onCancleClick() {
        // 调用Activity的取消等待方法
        activity.cancelSetWaiting();
    }

}
