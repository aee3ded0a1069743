/*
 * Global layout listener that, once the phone label has been measured, sets the left padding of
 * the phone input and of its error text to that label's width.
 */
package com.beldalin.ttsldriver.dialog;

import android.view.ViewTreeObserver;

class PwdLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ModifyPhoneDialog dialog;

    PwdLayoutListener(ModifyPhoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onGlobalLayout() {
        // Removes itself first so this runs once; later layouts, including those caused by the
        // padding change below, do not call it again.
        dialog.tv_phonenum.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // 左侧padding与tv_phonenum宽度相同
        dialog.et_phonenum.setPadding(dialog.tv_phonenum.getWidth(), 0, 0, 0);
        dialog.tv_phoneNum_error.setPadding(dialog.tv_phonenum.getWidth(), 5, 0, 5);
    }
}
