/*
 * On a click on a related-video cell, reopens SmallPicActivity for that cell's item id and the
 * current type, then finishes the current activity so the screens do not stack up.
 */
package com.beldalin.ttsldriver.newdriverbang;

import android.content.Intent;
import android.view.View;

import com.beldalin.ttsldriver.util.LogUtils;

import java.util.Map;

class RelatedVideoClickListener implements View.OnClickListener {
	final SmallPicAdapter adapter;
	final Map item;

	RelatedVideoClickListener(SmallPicAdapter adapter, Map item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		LogUtils.printOut("相关视频点击-->", (String) item.get("tl"));
		// The tid entry must be a numeric string or parseInt throws; it is written back to the
		// activity before the intent reads it.
		adapter.activity.tid = Integer.parseInt((String) item.get("tid"));
		Intent intent = new Intent(adapter.activity, SmallPicActivity.class);
		intent.putExtra("tid", this.adapter.activity.tid);
		intent.putExtra("type", adapter.activity.theType);
		adapter.activity.startActivity(intent);
		adapter.activity.finish();
	}
}
