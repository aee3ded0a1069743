/*
 * Dialog submit callback used by ClockInLocationListener after it gets no usable fix; it opens the
 * system location settings screen from the bill activity.
 */
package com.beldalin.ttsldriver.main;

import android.content.Intent;
import android.provider.Settings;

import com.beldalin.ttsldriver.dialog.SubmitCallback;

/**
 * 未定位时打开系统位置设置
 */
class LocationSettingsListener implements SubmitCallback {
    final ClockInLocationListener listener;

    LocationSettingsListener(ClockInLocationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSubmitClick() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        listener.activity.activity.startActivity(intent);
    }
}
