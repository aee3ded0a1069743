/*
 * Click handler for a waybill's start button. It builds request params holding the device id,
 * phone number, token, version code and brand type. It then shows a loading dialog, which it
 * stores on the activity, and posts to checkRuningUrl with a RunningCheckCallBack built on this
 * listener.
 */
package com.beldalin.ttsldriver.etms;

import android.view.View;

import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.etms.model.ShipmentInfo;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.DialogUtils;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

class RunningCheckClickListener implements View.OnClickListener {
	final WaybillAdapter adapter;
	final ShipmentInfo order;
	
	RunningCheckClickListener(WaybillAdapter adapter,ShipmentInfo order){
		this.adapter = adapter;
		this.order = order;
	}
	
    @Override
    public void onClick(View v) {
    	AjaxParams params = RequestParamsFactory.createParams(adapter.activity);
		params.put("m",AppHelper.getDeviceId(adapter.activity));//获取手机imei
		params.put("p", adapter.activity.userMsg.getPhoneNum());//获取用户手机号
		params.put("tk", adapter.activity.uspf_telphone.getLogonBean().getToken());//获取token
		params.put("vc", String.valueOf(AppHelper.getVersionCode(adapter.activity)));//获取版本号
		params.put("apptp", ""+adapter.activity.userMsg.getBrandType());
		
		// Kept in the activity field so that RunningCheckCallBack can dismiss it. A later click
		// replaces the reference with a new dialog.
		adapter.activity.dialog = DialogUtils.createLoadingDialog(adapter.activity, "正在加载数据，请稍后...", false);
		adapter.activity.dialog.show();
		FinalHttp fit = new FinalHttp();
		// The callback keeps this listener, so the clicked order and adapter stay reachable after
		// the response arrives.
		fit.post(adapter.activity.checkRuningUrl, params, new RunningCheckCallBack(this));
    }

}
