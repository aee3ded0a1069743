/*
 * Caches the views of one supply-hall row, so SupplyHallAdapter looks them up once per inflated
 * row and reuses them whenever that row is recycled.
 */
package com.beldalin.ttsldriver.supplyhall;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class SupplyHallViewHolder {

	LinearLayout itemLayout;
	LinearLayout callLayout;

	TextView fromView;
	TextView toView;
	TextView goodsView;
	TextView carView;
	TextView timeView;
	TextView priceView;
	TextView companyView;
	TextView needView;
	TextView publishTimeView;
	ImageView hasContactIcon;
	ImageView ensureIcon;

	final SupplyHallActivity activity;

	public SupplyHallViewHolder(SupplyHallActivity activity) {
		this.activity = activity;
	}
}
