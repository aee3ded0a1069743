/*
 * Click handler for a list row's grab button: it opens GrabSureActivity from the adapter's
 * activity for that row's order.
 */
package com.beldalin.ttsldriver.graborder;

import android.content.Intent;
import android.view.View;

import com.beldalin.ttsldriver.bean.GrabOrderBean;

class GrabItemClickListener implements View.OnClickListener {

    final GrabOrderListAdapter adapter;
    final GrabOrderBean bean;

    GrabItemClickListener(GrabOrderListAdapter adapter, GrabOrderBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, GrabSureActivity.class);
        // The numeric id is sent as text, matching the string extra the detail screen puts under
        // the same key.
        intent.putExtra("goodid", String.valueOf(bean.getId()));
        adapter.activity.startActivity(intent);
    }
}
