package com.beldalin.ttsldriver.etms;

import android.widget.Toast;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.LogUtils;

import net.tsz.afinal.http.AjaxCallBack;

class TaskOrderCallBack extends AjaxCallBack {

	final TaskOrderActivity activity;

	TaskOrderCallBack(TaskOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object arg0) {
		String result = (String) arg0;
		LogUtils.printOut("TaskOrderActivity", result);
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
