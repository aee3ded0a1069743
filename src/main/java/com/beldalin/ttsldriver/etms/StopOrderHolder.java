/*
 * Caches the views of one stop-order row, namely its text fields, action buttons, status text, QR
 * code text and deny layout, together with the StopOrderAdapter that created it.
 */
package com.beldalin.ttsldriver.etms;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class StopOrderHolder {
    LinearLayout itemLayout;
    TextView orderNoText,customNameText,contactText,remarkText;
    LinearLayout actionLayout;
    TextView statusText;
    Button confirmBtn,refuseBtn,callbackBtn;

    TextView qrcodeText;
    LinearLayout denyLayout;
    final StopOrderAdapter adapter;

    public StopOrderHolder(StopOrderAdapter adapter) {
        this.adapter = adapter;
    }
}
