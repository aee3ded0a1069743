/*
 * Callback run when the quote is confirmed, after the price dialog closes.
 */
package com.beldalin.ttsldriver.dialog;

public interface PriceSubmitCallback {
    public void onSubmit();
}
