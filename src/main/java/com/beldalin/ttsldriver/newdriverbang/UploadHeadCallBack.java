/*
 * Handles the server reply to a head photo upload. On status "1" it broadcasts a header-change
 * action, confirms with a toast and saves the new image URL into the stored logon data; any other
 * status or a network failure shows a retry toast.
 */
package com.beldalin.ttsldriver.newdriverbang;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.bean.LogonBean;
import com.beldalin.ttsldriver.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class UploadHeadCallBack extends RequestCallBack<String> {
	final NewDriverBangAcitivity activity;
	final String url;
	UploadHeadCallBack(NewDriverBangAcitivity activity,String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		try {
			JSONObject jsonObject = JSONObject.parseObject(response.result);
			
			String s = jsonObject.getString("s");
			
			// Comparing against the literal means a missing s field counts as failure.
			if (!"1".equals(s)) {
				ToastUtils.show("上传头像失败，请重试！");
			} else {
				activity.mActivity.sendBroadcast(new Intent("com.beldalin.ttsldriver.CHANGER_HEADER"));
				ToastUtils.show("上传头像成功！");
				
				// The bean is read, updated and written back so the saved login record holds the
				// new head URL.
				LogonBean driverBean = activity.uspf_telphone.getLogonBean();
				driverBean.setHeadUrl(url);
				activity.uspf_telphone.setLogonBean(driverBean);

			}
		} catch (Exception e) {
			// A body that fails to parse is only logged, with no toast.
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtils.show("上传头像失败，请重试！");
	}
}
