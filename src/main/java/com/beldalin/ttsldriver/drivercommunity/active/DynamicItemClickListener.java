/*
 * Opens the detail screen for one post row. The tId and type stored in that row's map, plus a
 * fixed showType of "0", go into the intent, which is started from the adapter's host activity.
 * Each row gets its own listener holding its map.
 */
package com.beldalin.ttsldriver.drivercommunity.active;

import android.content.Intent;
import android.view.View;

import com.beldalin.ttsldriver.drivercommunity.DynamicDescActivity;

import java.util.Map;

/**
 * 打开帖子详情
 */
class DynamicItemClickListener implements View.OnClickListener {
    final DynamicActiveAdapter adapter;
    final Map<String, String> item;

    DynamicItemClickListener(DynamicActiveAdapter adapter, Map<String, String> item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.hostActivity, DynamicDescActivity.class);
        intent.putExtra("tId", item.get("tId"));
        intent.putExtra("type", item.get("type"));
        intent.putExtra("showType", "0");
        adapter.hostActivity.startActivity(intent);
    }
}
