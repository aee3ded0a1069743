package com.beldalin.ttsldriver.register;

import android.app.Dialog;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

/*
	VerifyCode HTTP CallBack
*/
class VerifyCodeCallBack extends AjaxCallBack {
	final RegisterActivity activity;
	final Dialog dialog;

	VerifyCodeCallBack(RegisterActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(Object t) {
		parseResponse((String) t);
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		dialog.dismiss();
		ToastUtils.show(R.string.server_error);
	}

	public void parseResponse(String t) {
		try {
			JSONObject jsonObject = new JSONObject(t);

			if ("1".equals(jsonObject.getString("s"))) {
				activity.startCountDown();
				ToastUtils.show(R.string.get_verifycode_success);
			} else {
				ToastUtils.show(jsonObject.getString("m"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.show(R.string.opt_failed);
		} finally {
			dialog.dismiss();
		}

	}

}
