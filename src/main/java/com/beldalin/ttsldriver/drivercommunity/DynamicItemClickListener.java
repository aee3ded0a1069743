/*
 * Opens DynamicDescActivity when a list row is tapped. It passes the row map's tId and cardType as
 * the tId and type extras, with showType fixed to "0".
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.content.Intent;
import android.view.View;

import java.util.Map;

class DynamicItemClickListener implements android.view.View.OnClickListener {
    final InterActionAdapter adapter;
    final Map item;

    DynamicItemClickListener(InterActionAdapter interactionadapter, Map map) {
        super();
        adapter = interactionadapter;
        item = map;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(adapter.interActionActivity.mContext, DynamicDescActivity.class);
        // The casts expect String values; a key missing from the map gives a null extra.
        intent.putExtra("tId", (String)item.get("tId"));
        intent.putExtra("type", (String)item.get("cardType"));
        intent.putExtra("showType", "0");
        adapter.interActionActivity.startActivity(intent);
    }
}
