/*
 * Handles the reply to a verification-code request made for FindPwdActivity. A successful reply is
 * parsed as JSON. If "s" equals "1", it starts activity.time, sets isCountDown and shows a success
 * toast; otherwise it shows the "m" message or a generic failure text. On every outcome, network
 * failure included, activity.pd is passed to DialogUtils.dismissDialog.
 */
package com.beldalin.ttsldriver.logon;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Title: 验证码回调
 * Description: VerifyCodeCallBack
 */
class VerifyCodeCallBack extends AjaxCallBack {
    final FindPwdActivity activity;

    VerifyCodeCallBack(FindPwdActivity findPwdActivity) {
        activity = findPwdActivity;
    }

    @Override
	public void onSuccess(Object o) {
		// Expects the response body to arrive as a String; any other type throws
		// ClassCastException here.
		String t = (String) o;
		handleVerifyResponse(t);

	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		super.onFailure(t, strMsg);
		DialogUtils.dismissDialog(activity.pd);
		ToastUtils.show(R.string.server_error);
	}

	public void handleVerifyResponse(String s) {
		super.onSuccess(s);
		try {
			JSONObject jsonObject = new JSONObject(s);

			if (jsonObject.has("s") && jsonObject.getString("s").equalsIgnoreCase("1")) {
				// 开始倒计时
				activity.time.start();
				activity.isCountDown = true;
				ToastUtils.show(R.string.get_verifycode_success);
			} else {
				String message = jsonObject.optString("m", activity.getString(R.string.opt_failed));
				ToastUtils.show(message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtils.show(activity.getString(R.string.opt_failed));
		} finally {
			DialogUtils.dismissDialog(activity.pd);
		}
	}

}
