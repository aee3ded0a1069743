/*
 * Opens the province picker with extra type 0 and request code 0. The choice returns to the
 * plate-number activity through its activity result.
 */
package com.beldalin.ttsldriver.logon;

import android.content.Intent;
import android.view.View;

/**
 * 用户点击省份选择、跳转选择省份界面
 */
class ProvinceClickListener implements View.OnClickListener {
    final SetPlateNumberActvity activity;

    ProvinceClickListener(SetPlateNumberActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, SelectProvinceActivity.class);
        intent.putExtra("type", 0);
        activity.startActivityForResult(intent, 0);
    }
}
