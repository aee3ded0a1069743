/*
 * Submit handler for the start-transport confirmation. It shows a new loading dialog stored on the
 * activity, sets a ReceiverCallback built on this handler as the activity receiver's listener, and
 * starts BDLocByOneService with the extra type set to "neworder".
 */
package com.beldalin.ttsldriver.etms;

import android.content.Intent;

import com.beldalin.ttsldriver.etms.dialog.SubmitCallback;
import com.beldalin.ttsldriver.location.BDLocByOneService;
import com.beldalin.ttsldriver.util.DialogUtils;

class StartTransportListener implements SubmitCallback {
	
	final RunningCheckCallBack parent;
	
	StartTransportListener(RunningCheckCallBack parent){
		this.parent = parent;
	}
	
	@Override
	public void onSubmit() {
		//确定去运输
		parent.clickListener.adapter.activity.dialog = DialogUtils.createLoadingDialog(parent.clickListener.adapter.activity,
				"正在提交数据，请稍后...", true);
		parent.clickListener.adapter.activity.dialog.show();
		parent.clickListener.adapter.activity.receiver.setListener(new ReceiverCallback(this));
		Intent intent = new Intent(parent.clickListener.adapter.activity, BDLocByOneService.class);
		intent.putExtra("type", "neworder");
		parent.clickListener.adapter.activity.startService(intent);
	}
}
