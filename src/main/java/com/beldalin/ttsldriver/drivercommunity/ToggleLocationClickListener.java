/*
 * Shows or hides the post's location on the publish screen, depending on the location icon's
 * visibility. Hiding sets isShow to 0 and replaces the address with the str_hideloc text. Showing
 * sets isShow to 1 and restores activity.address. The button label always names the opposite
 * action.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.view.View;

import com.beldalin.ttsldriver.R;

class ToggleLocationClickListener implements View.OnClickListener {

    final PublishDynamicActivity activity;

    ToggleLocationClickListener(PublishDynamicActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public void onClick(View v) {
        if (activity.img_loc.getVisibility() == View.VISIBLE) {
            activity.tv_hideloc.setText("显示位置");
            activity.isShow = 0;
            activity.img_loc.setVisibility(View.GONE);
            activity.tv_publocaiton.setText(activity.activity.getResources().getString(R.string.str_hideloc));
        } else {
            activity.tv_hideloc.setText("隐藏位置");
            activity.isShow = 1;
            activity.img_loc.setVisibility(View.VISIBLE);
            activity.tv_publocaiton.setText(activity.address);
        }
    }
}
