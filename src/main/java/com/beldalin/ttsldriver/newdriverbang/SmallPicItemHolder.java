package com.beldalin.ttsldriver.newdriverbang;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of a small picture row (type 2), including the top and essence markers.
 */
class SmallPicItemHolder {
	final NewsListAdapter adapter;

	SmallPicItemHolder(NewsListAdapter adapter) {
		this.adapter = adapter;
	}

	/* package */ImageView image; // 图片
	/* package */TextView title; // 标题
	/* package */TextView isEssenceView;// 是否精华
	/* package */TextView isTopView;// 是否置顶
	/* package */TextView source; // 来源
}
