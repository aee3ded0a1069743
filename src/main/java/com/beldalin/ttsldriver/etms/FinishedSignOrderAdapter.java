/*
 * StopOrderAdapter preset for sign orders on the finish page. It passes the plan number and -1, so
 * each order uses its own stop sequence number.
 */
package com.beldalin.ttsldriver.etms;

import android.app.Activity;

import com.beldalin.ttsldriver.etms.model.StopOrder;

import java.util.ArrayList;

/** 运输完成页的签收单：每单带自己的站点序号 */
class FinishedSignOrderAdapter extends StopOrderAdapter {

	FinishedSignOrderAdapter(FinishPlanActivity owner, Activity activity, ArrayList<StopOrder> orders) {
		super(activity, owner.planNo, -1, 1, 3, orders);
	}
}
