package com.beldalin.ttsldriver.etms;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EventHolder {
    LinearLayout itemLayout;
    TextView orderNoText,customNameText,contactText,remarkText;
    LinearLayout actionLayout;
    TextView statusText;
    Button confirmBtn,refuseBtn,callbackBtn;

    TextView qrcodeText;
    LinearLayout denyLayout;
    final EventAdapter adapter;

    public EventHolder(EventAdapter adapter) {
        this.adapter = adapter;
    }
}
