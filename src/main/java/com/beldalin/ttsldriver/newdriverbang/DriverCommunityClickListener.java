/*
 * Opens DynamicDescActivity for the tapped community post, passing its tId, its tp as type, and
 * showType "0".
 */
package com.beldalin.ttsldriver.newdriverbang;

import android.content.Intent;
import android.view.View;

import com.beldalin.ttsldriver.bean.DriverCommunityBean;
import com.beldalin.ttsldriver.drivercommunity.DynamicDescActivity;

/**
 * 司机社区的点击事件监听器
 */
class DriverCommunityClickListener implements View.OnClickListener {
    final DriverCommunityAdapter panel;
    final DriverCommunityBean bean;

    DriverCommunityClickListener(DriverCommunityAdapter panel, DriverCommunityBean bean) {
        this.panel = panel;
        this.bean = bean;
    }

    public void onClick(View v) {
        // When the host has no activity the tap does nothing, since the Intent needs it as its
        // context.
        if (panel.host.activity != null) {
            Intent intent = new Intent();
            intent.setClass(panel.host.activity, DynamicDescActivity.class);
            intent.putExtra("tId", bean.gettId());
            intent.putExtra("type", bean.getTp());
            intent.putExtra("showType", "0");
            panel.host.activity.startActivity(intent);
        }
    }
}
