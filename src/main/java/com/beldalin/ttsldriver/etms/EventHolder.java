package com.beldalin.ttsldriver.etms;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EventHolder {
    LinearLayout firstLay;
    TextView secondTv,thirdTv,fourthTv,fifthTv;
    LinearLayout sixthLay;
    TextView seventhTv;
    Button confirmBtn,cancelBtn,submitBtn;

    TextView eighthTv;
    LinearLayout ninthLay;
    final EventAdapter adapter;

    public EventHolder(EventAdapter adapter) {
        this.adapter = adapter;
    }
}
