/*
 * Lists a stop's orders in sign mode, isSignOrArr 1, detail request code 1, taking plan number and
 * sequence from the owning activity.
 */
package com.beldalin.ttsldriver.etms;

import android.app.Activity;

import com.beldalin.ttsldriver.etms.model.StopOrder;

import java.util.ArrayList;

/** 站点的签收单 */
class StopSignOrderAdapter extends StopOrderAdapter {

	StopSignOrderAdapter(TaskOrderActivity owner, Activity activity, ArrayList<StopOrder> orders) {
		super(activity, owner.planNo, owner.sequenceNO, 1, 1, orders);
	}
}
