/*
 * Routes a tap on one activity entry: an entry whose mid is -1 opens PassedThemeListActivity, and
 * any other entry opens DynamicActiveActivity for its mid.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.content.Intent;
import android.view.View;

import com.beldalin.ttsldriver.bean.ActiveBean;
import com.beldalin.ttsldriver.drivercommunity.active.DynamicActiveActivity;

class ActiveItemClickListener implements View.OnClickListener {

    final ActiveListAdapter adapter;
    final ActiveBean activeBean;

    ActiveItemClickListener(ActiveListAdapter adapter, ActiveBean activeBean) {
        this.adapter = adapter;
        this.activeBean = activeBean;
    }

    @Override
    public void onClick(View v) {
        // -1 is the mid ActiveListAdapter gives the entry it appends at the end, so only that
        // trailing entry takes this branch.
        if (activeBean.getMid() == -1) {
            adapter.helpActivity.startActivity(new Intent(adapter.helpActivity.activity, PassedThemeListActivity.class));
        } else
            DynamicActiveActivity.startMe(adapter.helpActivity.activity, activeBean.getMid());
    }

}
