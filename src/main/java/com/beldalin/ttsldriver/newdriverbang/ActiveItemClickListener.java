/*
 * Handles a tap on one row of the activity list built by ActiveListAdapter. The extra row with mid
 * -1 opens PassedThemeListActivity, and any other row opens DynamicActiveActivity for that row's
 * mid.
 */
package com.beldalin.ttsldriver.newdriverbang;

import android.content.Intent;
import android.view.View;

import com.beldalin.ttsldriver.bean.ActiveBean;
import com.beldalin.ttsldriver.drivercommunity.PassedThemeListActivity;
import com.beldalin.ttsldriver.drivercommunity.active.DynamicActiveActivity;

class ActiveItemClickListener implements View.OnClickListener {

    final ActiveListAdapter adapter;
    final ActiveBean bean;

    ActiveItemClickListener(ActiveListAdapter adapter, ActiveBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    public void onClick(View v) {
        //更多精彩
        if (bean.getMid() == -1) {
            Intent in = new Intent(adapter.host.activity,
                    PassedThemeListActivity.class);
            adapter.host.startActivity(in);
        } else {
            DynamicActiveActivity.startMe(adapter.host.activity, bean.getMid());
        }

    }
}
