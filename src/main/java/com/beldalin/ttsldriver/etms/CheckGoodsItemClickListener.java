/*
 * Returns the tapped goods option to the screen that opened the check-goods picker. The option's
 * waybill goods id, goods name and waybill number go into a RESULT_OK intent, and then the
 * check-goods activity finishes.
 */
package com.beldalin.ttsldriver.etms;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.beldalin.ttsldriver.etms.model.WaybillGoodsOption;

class CheckGoodsItemClickListener implements android.view.View.OnClickListener {
    final CheckGoodsAdapter adapter;
    final WaybillGoodsOption item;
    CheckGoodsItemClickListener(CheckGoodsAdapter checkGoodsAdapter, WaybillGoodsOption option) {
        adapter = checkGoodsAdapter;
        item = option;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("waybillGoodsID", item.getWaybillGoodsId());
        intent.putExtra("goodsName", item.getGoodsName());
        intent.putExtra("waybillNO", item.getWaybillNo());
        // Reaches the activity through the adapter's field.
        adapter.activity.setResult(Activity.RESULT_OK, intent);
        adapter.activity.finish();
    }
}
