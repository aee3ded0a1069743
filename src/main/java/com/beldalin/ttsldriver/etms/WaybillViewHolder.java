/*
 * Caches the view references WaybillListAdapter looks up once when a row is inflated; the adapter
 * stores it as the row's tag, so recycled rows skip findViewById.
 */
package com.beldalin.ttsldriver.etms;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class WaybillViewHolder {

	final WaybillListAdapter adapter;

	WaybillViewHolder(WaybillListAdapter adapter) {
		this.adapter = adapter;
	}

	LinearLayout orderItemLayout;
	TextView waybillNoText;
	TextView startText;
	TextView endText;
	TextView startAreaText;
	LinearLayout startLayout;
	TextView endAreaText;
	LinearLayout endLayout;
	TextView stateNumText;
	LinearLayout totalLayout;
	TextView createdTimeText;
	LinearLayout timeLayout;
	TextView timeText;
	TextView regNameText;
	TextView startTimeText;
	TextView corpNameText;
	LinearLayout createLayout;
	ImageView completeImage;
}
