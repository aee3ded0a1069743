/*
 * Returns the tapped goods row to the screen that opened the add-goods picker. The row's GoodsID,
 * WaybillGoodsID and GoodsName, plus the activity's position1, go into a RESULT_OK intent, and
 * then the picker finishes.
 */
package com.beldalin.ttsldriver.etms;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class GoodsItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final AddGoodsActivity activity;

    GoodsItemClickListener(AddGoodsActivity addGoodsActivity) {
        activity = addGoodsActivity;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // Index i refers to carList, the list currently shown, so after a search it picks from the
        // filtered rows rather than from normalList.
        Map localMap = (Map) activity.carList.get(i);
        Intent localIntent = new Intent();
        localIntent.putExtra("GoodsID", ((String) localMap.get("GoodsID")).toString());
        localIntent.putExtra("WaybillGoodsID", (String) localMap.get("WaybillGoodsID"));
        localIntent.putExtra("GoodsName", (String) localMap.get("GoodsName"));
        localIntent.putExtra("position", activity.position1);
        activity.setResult(Activity.RESULT_OK, localIntent);
        activity.finish();
    }
}
