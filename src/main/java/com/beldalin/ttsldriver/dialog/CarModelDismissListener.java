/*
 * Forwards the dialog's dismiss event to the owner's optional dismissCallback, so it fires alike
 * for item picks, back presses and explicit dismiss calls.
 */
package com.beldalin.ttsldriver.dialog;

import android.content.DialogInterface;

/**
 * 对话框关闭监听器
 */
class CarModelDismissListener implements DialogInterface.OnDismissListener {
    final CarModelDialog owner;

    CarModelDismissListener(CarModelDialog carLengthDialog) {
        owner = carLengthDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // 回调通知
        if ( owner.dismissCallback != null) {
            owner.dismissCallback.onChosen();
        }
    }
}
