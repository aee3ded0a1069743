/*
 * Copies a chosen CarModel into the car-type label, showing its name and tagging it with its id,
 * then restarts the supply list refresh; any other object is ignored.
 */
package com.beldalin.ttsldriver.graborder;

import com.beldalin.ttsldriver.bean.CarModel;
import com.beldalin.ttsldriver.dialog.ObjectCallback;

class CarTypeSelectListener implements ObjectCallback {
	final GrabOrderMainActivity activity;

	CarTypeSelectListener(GrabOrderMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChosen(Object obj) {
		if (obj instanceof CarModel) {
			CarModel cm = (CarModel) obj;
			if (cm != null) {
				activity.tv_carType.setText(cm.getName());
				activity.tv_carType.setTag(cm.getId());
				activity.lv_supply_hall.startRefresh();
			}
		}
	}
}
