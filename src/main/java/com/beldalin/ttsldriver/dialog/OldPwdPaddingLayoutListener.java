/*
 * After the old-password label has been laid out, indents the old-password field and the error
 * text by the label's width, so that both start where the label ends.
 */
package com.beldalin.ttsldriver.dialog;

import android.view.ViewTreeObserver;

/**
 * 原密码输入框的左侧padding与标签同宽
 */
class OldPwdPaddingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ModifyPwdActivty activity;

    OldPwdPaddingLayoutListener(ModifyPwdActivty activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Removes itself first, so the padding is applied once, after the first layout that gives
        // the label a width, and not again on later layouts.
        activity.tv_oldpwd.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.et_oldpwd.setPadding(activity.tv_oldpwd.getWidth(), 0, 0, 0);
        activity.tv_pwd_error.setPadding(activity.tv_oldpwd.getWidth(), 5, 0, 5);
    }
}
