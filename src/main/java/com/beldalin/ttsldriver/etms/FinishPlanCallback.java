/*
 * Asynchronous HTTP callback for FinishPlanActivity: a successful reply is logged, the activity's
 * progress dialog is dismissed and the body is passed to handleData; a failure dismisses the same
 * dialog and shows the network-anomaly message.
 */
package com.beldalin.ttsldriver.etms;

import android.widget.Toast;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.LogUtils;

import net.tsz.afinal.http.AjaxCallBack;

class FinishPlanCallback extends AjaxCallBack {

	final FinishPlanActivity activity;

	FinishPlanCallback(FinishPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object arg0) {
		// The cast assumes the request delivers its body as a String.
		handleResponse((String) arg0);
	}

	/**
	 * 处理返回数据
	 * 
	 * @param result
	 */
	public void handleResponse(String result) {
		LogUtils.printOut("FinishPlanActivity", result);
		activity.prodia.dismiss();
		activity.handleData(result);
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		activity.prodia.dismiss();
		Toast.makeText(activity, activity.getResources().getString(R.string.network_anomalies),
				Toast.LENGTH_LONG).show();
	}

}
