/*
 * Row click handler for PassedThemeAdapter. It starts DynamicActiveActivity with the mid of the
 * bean captured at bind time, using the activity reached through the adapter.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.view.View;

import com.beldalin.ttsldriver.bean.ActiveBean;
import com.beldalin.ttsldriver.drivercommunity.active.DynamicActiveActivity;

class PassedThemeItemClickListener implements View.OnClickListener {
    final PassedThemeAdapter adapter;
    final ActiveBean bean;

    PassedThemeItemClickListener(PassedThemeAdapter adapter, ActiveBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        DynamicActiveActivity.startMe(adapter.activity.activity, bean.getMid());
    }
}
