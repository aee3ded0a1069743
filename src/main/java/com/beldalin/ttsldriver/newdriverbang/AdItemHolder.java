/*
 * Caches the image and title views of one ad row, stored as the row's tag by NewsListAdapter.
 */
package com.beldalin.ttsldriver.newdriverbang;

import android.widget.ImageView;
import android.widget.TextView;

class AdItemHolder {
	final NewsListAdapter adapter;

	AdItemHolder(NewsListAdapter adapter) {
		this.adapter = adapter;
	}

	/* package */ImageView adImage; // 广告图片
	/* package */TextView title; // 标题
}
