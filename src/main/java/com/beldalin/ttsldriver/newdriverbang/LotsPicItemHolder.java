package com.beldalin.ttsldriver.newdriverbang;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of a multi-picture row (type 4); it shows up to three images.
 */
class LotsPicItemHolder {
	final NewsListAdapter adapter;

	LotsPicItemHolder(NewsListAdapter adapter) {
		this.adapter = adapter;
	}

	/* package */ImageView pic1; // 图片1
	/* package */ImageView pic2; // 图片2
	/* package */ImageView pic3; // 图片3
	/* package */TextView title; // 标题
}
