/*
 * Turns a click on a driver-help item into navigation chosen by its show type string, and passes
 * the item id along where the target screen needs it.
 */
package com.beldalin.ttsldriver.newdriverbang;

import android.content.Intent;
import android.view.View;

import com.beldalin.ttsldriver.drivercommunity.DynamicDescActivity;
import com.beldalin.ttsldriver.drivercommunity.InterActionActivity;

class BangItemClickListener implements View.OnClickListener {
	final String showType;
	final String tId;
	final NewDriverBangAcitivity activity;
	BangItemClickListener(NewDriverBangAcitivity activity, String showType, String tId) {
		this.activity = activity;
		this.showType = showType;
		this.tId = tId;
	}

	@Override
	public void onClick(View v) {
		// Comparing against the literal first means a null show type matches no branch, and any
		// value other than 1 to 4 makes the click do nothing.
		if ("3".equals(showType)) {/**互动**/
			Intent intent = new Intent();
			intent.setClass(activity.mActivity, InterActionActivity.class);
			activity.startActivity(intent);
		} else if ("1".equals(showType) || "2".equals(showType)) {
			Intent intent = new Intent();
			intent.setClass(activity.mActivity, DynamicDescActivity.class);
			intent.putExtra("tId", tId);
			// The detail screen receives a fixed type of "0" besides the item's own show type.
			intent.putExtra("type", "0");
			intent.putExtra("showType",showType);
			activity.startActivity(intent);
		} else if ("4".equals(showType)) {
			activity.selectHeadPhoto();
		}
	}
}
