/*
 * Lists a stop's orders in loading mode, isSignOrArr 2, detail request code 1, taking plan number
 * and sequence from the owning activity.
 */
package com.beldalin.ttsldriver.etms;

import android.app.Activity;

import com.beldalin.ttsldriver.etms.model.StopOrder;

import java.util.ArrayList;

/** 站点的装货单 */
class StopLoadOrderAdapter extends StopOrderAdapter {

	StopLoadOrderAdapter(TaskOrderActivity owner, Activity activity, ArrayList<StopOrder> orders) {
		super(activity, owner.planNo, owner.sequenceNO, 2, 1, orders);
	}
}
