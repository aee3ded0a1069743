/*
 * Opens a tapped related news item in a new SmallPicActivity, passing its tid and the current
 * theType. It then finishes the current screen, so the new one replaces it instead of stacking on
 * top.
 */
package com.beldalin.ttsldriver.newdriverbang;

import android.content.Intent;
import android.view.View;

import com.beldalin.ttsldriver.util.LogUtils;

import java.util.Map;

class RelatedNewsClickListener implements View.OnClickListener {
    final RelatedNewsAdapter adapter;
    final Map item;

    RelatedNewsClickListener(RelatedNewsAdapter relatedNewsAdapter, Map item) {
        this.adapter = relatedNewsAdapter;
        this.item = item;
    }

    public void onClick(View v) {
        LogUtils.printOut("相关新闻点击-->", (String) item.get("tl"));
        // tid is stored as a string in the map and must parse as an int, otherwise parseInt
        // throws.
        adapter.owner.tid = Integer.parseInt((String) item.get("tid"));
        Intent intent = new Intent(adapter.owner, SmallPicActivity.class);
        intent.putExtra("tid", adapter.owner.tid);
        intent.putExtra("type", adapter.owner.theType);
        adapter.owner.startActivity(intent);
        adapter.owner.finish();
    }
}
