/*
 * Submit handler for the unfinished-task prompt. It opens TransportBillActivity for the activity's
 * billNo unless that number is the empty string, and then finishes the activity in either case.
 */
package com.beldalin.ttsldriver.etms;

import com.beldalin.ttsldriver.etms.dialog.SubmitCallback;
import com.beldalin.ttsldriver.main.TransportBillActivity;

class CompleteOrderListener implements SubmitCallback {
	
	final RunningCheckCallBack parent;
	
	CompleteOrderListener(RunningCheckCallBack parent){
		this.parent = parent;
	}
	
	@Override
	public void onSubmit() {
		//去完成运单
		if(!"".equals(parent.clickListener.adapter.activity.billNo)){
			TransportBillActivity.start(parent.clickListener.adapter.activity, parent.clickListener.adapter.activity.billNo);
		}
		parent.clickListener.adapter.activity.finish();
	}
}
