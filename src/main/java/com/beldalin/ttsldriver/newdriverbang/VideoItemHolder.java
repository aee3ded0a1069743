package com.beldalin.ttsldriver.newdriverbang;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of a video row (type 3); extraLayout holds the source, view count and reply count.
 */
class VideoItemHolder {
	final NewsListAdapter adapter;

	VideoItemHolder(NewsListAdapter adapter) {
		this.adapter = adapter;
	}

	/* package */ImageView image; // 视频图片
	/* package */TextView title; // 标题
	/* package */TextView resource; // 视频来源
	/* package */TextView viewNum;// 视频浏览数
	/* package */TextView reply;// 视频回复数
	/* package */LinearLayout extraLayout;
}
