/*
 * Handles the reply to a feedback submission. An s value of 1 shows the finished toast and closes
 * FeedBackActivity. Any other value shows the m text, or the generic failure string when m is
 * absent. A reply that cannot be parsed, or a network error, also ends in a toast, and the screen
 * stays open.
 */
package com.beldalin.ttsldriver.person;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class FeedbackCommitCallback extends AjaxCallBack {

	final FeedBackActivity feedbackActivity;

	FeedbackCommitCallback(FeedBackActivity c) {
		this.feedbackActivity = c;
	}

	@Override
	public void onSuccess(Object t) {
		handleResponse((String) t);
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		super.onFailure(t, strMsg);
		ToastUtils.show(R.string.server_error);
	}

	public void handleResponse(String t) {
		super.onSuccess(t);
		try {
			JSONObject json = new JSONObject(t);
			if (json.optInt("s") == 1) {// 提交成功
				ToastUtils.show(R.string.commit_finish);
				feedbackActivity.finish();
			} else {
				ToastUtils.show(json.optString("m",
						feedbackActivity.getString(R.string.opt_failed)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtils.show(R.string.opt_failed);
		}
	}
}
