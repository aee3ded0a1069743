/*
 * Copies a length chosen in a dialog into the activity's length label and tag, then restarts the
 * supply list refresh.
 */
package com.beldalin.ttsldriver.graborder;

import com.beldalin.ttsldriver.dialog.ObjectCallback;

class CarLengthSelectListener implements ObjectCallback {
	final GrabOrderMainActivity activity;

	CarLengthSelectListener(GrabOrderMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChosen(Object obj) {
		if (obj instanceof String) {
			// "不限" is shown as-is and tagged "0"; any other string, e.g. "9.6", shows as "9.6米"
			// and is tagged "9.6". Non-String objects are ignored.
			if ("不限".equals(obj.toString())) {
				activity.tv_carLength.setText(obj.toString());
				activity.tv_carLength.setTag("0");
			} else {
				activity.tv_carLength.setText(obj.toString() + "米");
				activity.tv_carLength.setTag(obj.toString());
			}
			activity.lv_supply_hall.startRefresh();
		}
	}
}
