/*
 * Opens the system location source settings screen when the user accepts the prompt that
 * LocationReceiveListener shows after failing to get a usable location.
 */
package com.beldalin.ttsldriver.person;

import android.content.Intent;

import com.beldalin.ttsldriver.dialog.SubmitCallback;

class LocationSettingsListener implements SubmitCallback {
    final LocationReceiveListener locationListener;

    LocationSettingsListener(LocationReceiveListener locationReceiveListener) {
        this.locationListener = locationReceiveListener;
    }

    @Override
    public void onSubmitClick() {
        Intent i = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        this.locationListener.activity.context.startActivity(i);
    }
}
