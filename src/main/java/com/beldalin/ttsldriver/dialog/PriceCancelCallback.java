/*
 * Callback run after the price dialog's cancel button closes it.
 */
package com.beldalin.ttsldriver.dialog;

public interface PriceCancelCallback {
    public void onCancel();
}
