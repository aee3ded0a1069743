/*
 * One-shot layout listener for ConfirmPhoneDialog. Once tv_phonenum has been measured, it indents
 * the phone field and its error text by that label's width.
 */
package com.beldalin.ttsldriver.dialog;

import android.view.ViewTreeObserver;

class PhoneLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ConfirmPhoneDialog dialog;

    PhoneLayoutListener(ConfirmPhoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself first, so the padding is applied only on the first layout
        // pass.
        dialog.tv_phonenum.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // 左侧padding与tv_phonenum宽度相同
        dialog.et_phonenum.setPadding(dialog.tv_phonenum.getWidth(), 0, 0, 0);
        // 手动设置error的padding
        dialog.tv_phoneNum_error.setPadding(dialog.tv_phonenum.getWidth(), 5, 0, 5);
    }
}
