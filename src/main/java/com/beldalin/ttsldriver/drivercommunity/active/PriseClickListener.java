/*
 * Handles a row's like button. If the logon token equals the fixed constant, it shows the login
 * prompt. Liking one's own post shows a toast instead. Otherwise it disables the button and starts
 * the shared praise animation, whose end callback updates the map and sends the like.
 */
package com.beldalin.ttsldriver.drivercommunity.active;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.dialog.AuthDialogs;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.ToastUtils;

import java.util.Map;

class PriseClickListener implements View.OnClickListener {
    final DynamicActiveAdapter adapter;
    final Map item;
    final FrameLayout layout;
    final TextView view;

    PriseClickListener(DynamicActiveAdapter adapter, Map item, FrameLayout layout, TextView view) {
        this.adapter = adapter;
        this.item = item;
        this.layout = layout;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if ("XXXXXXXXXXXXXXXX".equals(adapter.activity.uspf_telphone.getLogonBean().getToken())) {
            AuthDialogs.showLoginPrompt(adapter.hostActivity, 1);
        } else {
            if (AppHelper.isCurrentDriver(adapter.hostActivity, (String) item.get("driverID"))) {
                ToastUtils.show(adapter.hostActivity.getResources().getString(R.string.str_priseSelf));
                return;
            }
            // Disabled before the animation so repeated taps cannot start a second like. Later
            // rebinds keep it disabled once isp becomes "1".
            layout.setEnabled(false);
            // toPrise is one object shared by every row, so its view and listener are set again on
            // each tap before show.
            adapter.activity.toPrise.attachView(view);
            adapter.activity.toPrise.setListener(new PriseAnimationCallback(this));
            adapter.activity.toPrise.show();
        }
    }
}
