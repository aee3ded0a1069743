/*
 * Opens GoodsDetailActivity for a tapped supply row, passing its id, type, source screen and list
 * position. Before starting, it registers a PhoneCallBackListener statically on
 * GoodsDetailActivity, so a call made from the detail screen can update this row's contact state.
 */
package com.beldalin.ttsldriver.supplyhall;

import android.content.Intent;
import android.view.View;

import java.util.Map;

class OpenGoodsDetailListener implements View.OnClickListener {

    final Map item;

    final SupplyHallAdapter adapter;

    final int position;

    OpenGoodsDetailListener(SupplyHallAdapter adapter, Map item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();

        intent.setClass(adapter.hostActivity, GoodsDetailActivity.class);
        intent.putExtra("id", (String) item.get("id"));
        intent.putExtra("type", (String) item.get("tp"));
        intent.putExtra("fromWhere", "SupplyHallActivity");
        // The position lets the detail screen report back which row to update;
        // PhoneCallBackListener skips -1.
        intent.putExtra("position", position);

        GoodsDetailActivity.setPhoneCallBack(new PhoneCallBackListener(this));

        adapter.hostActivity.startActivity(intent);
    }
}
