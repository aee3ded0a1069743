/*
 * Caches the picture and source views of one related-item grid cell so SmallPicAdapter can rebind
 * a recycled cell without lookups.
 */
package com.beldalin.ttsldriver.newdriverbang;

import android.widget.ImageView;
import android.widget.TextView;

public class SmallPicViewHolder {
	final SmallPicAdapter adapter;

	public SmallPicViewHolder(SmallPicAdapter adapter) {
		this.adapter = adapter;
	}

	/* package */ImageView image; // 图片
	/* package */TextView source; // 来源
}
