/*
 * Applies the server's answer to a request that turns bill push on or off. When s is "1", the
 * toggle image, its tag and the stored push preference are set to match targetState, where 0 means
 * off and any other value means on, and the m text is shown. When s is "2" the auth value goes to
 * AuthDialogHelper; any other value only shows m. The settings screen's dialog is dismissed on
 * every outcome, including network failure.
 */
package com.beldalin.ttsldriver.person;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

class BillSwitchCallback extends AjaxCallBack {

	final E6ActivitySetting settingActivity;
	final int targetState;

	BillSwitchCallback(E6ActivitySetting c, int target) {
		this.settingActivity = c;
		this.targetState = target;
	}

	@Override
	public void onSuccess(Object t) {
		handleResponse((String) t);
	}

	public void handleResponse(String t) {
		super.onSuccess(t);
		try {
			JSONObject json = JSON.parseObject(t);
			if ("1".equals(json.getString("s"))) {
				// The tag and the image are updated together, so both always hold the same toggle
				// resource id.
				if (targetState == 0) {
					settingActivity.mImgViBill.setTag(R.mipmap.toggle_off);
					settingActivity.mImgViBill
							.setImageResource(R.mipmap.toggle_off);
					settingActivity.uspf_telphone.setPushBill(false);
				} else {
					settingActivity.mImgViBill.setTag(R.mipmap.toggle_on);
					settingActivity.mImgViBill
							.setImageResource(R.mipmap.toggle_on);
					settingActivity.uspf_telphone.setPushBill(true);
				}

				ToastUtils.show(json.getString("m"));
			} else if ("2".equals(json.getString("s"))) {// 审核状态不可用给用户相应提示
				AuthDialogHelper.handleAuthStatus(settingActivity.mContext,
						json.getString("auth"));
			} else {
				ToastUtils.show(json.getString("m"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			settingActivity.dialog.dismiss();
		}
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		super.onFailure(t, strMsg);
		settingActivity.dialog.dismiss();
		ToastUtils.show(R.string.server_error);
	}
}
