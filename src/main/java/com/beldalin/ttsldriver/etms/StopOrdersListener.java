package com.beldalin.ttsldriver.etms;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/** 计划的站点：打开该站的签收单、装货单（TaskOrderActivity）；站点序号 0 打开全部签收单（FinishPlanActivity） */
class StopOrdersListener implements View.OnClickListener {
	final Activity activity;
	final String planNo;
	final int sequenceNO;

	StopOrdersListener(Activity activity, String planNo, int sequenceNO) {
		this.activity = activity;
		this.planNo = planNo;
		this.sequenceNO = sequenceNO;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, sequenceNO == 0 ? FinishPlanActivity.class : TaskOrderActivity.class);
		intent.putExtra("planno", planNo);
		intent.putExtra("sequenceNO", sequenceNO);
		activity.startActivity(intent);
	}
}
