/*
 * Handles the server's reply to an invoice application sent from InvoiceDetailsActivity. Status
 * "1" opens InvoiceOkActivity with type "1", broadcasts APPLY_INVOICE_OK and finishes the details
 * screen. Status "2" goes to the auth dialog helper, and any other status shows the server's
 * message. Every path, including a network failure, clears the activity's applying state and
 * dismisses the progress dialog if it is showing.
 */
package com.beldalin.ttsldriver.person.invoice;

import android.app.Dialog;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 提交申请
 * 
 */
class InvoiceApplyCallback extends AjaxCallBack {
	/**
	 * 申请回调处理
	 * 
	 * @param response
	 */
	public void handleResponse(String response) {

		try {
			JSONObject json = JSON.parseObject(response);
			if ("1".equals(json.getString("s"))) { // 申请成功
				activity.startActivity(new Intent(activity.context, InvoiceOkActivity.class).putExtra("type", "1"));
				activity.sendBroadcast(new Intent("APPLY_INVOICE_OK"));
				activity.finish();
			} else if ("2".equals(json.getString("s"))) { // 用户身份验证失败
				AuthDialogHelper.handleAuthStatus(activity.context, json.getString("auth"));
			} else { // 申请失败
				ToastUtils.show(json.getString("m"));
			}
		} catch (Exception e) {
			// Reached when the body is not a JSON object or a field lookup throws.
			ToastUtils.show(R.string.data_error);
		} finally {
			// Runs after every branch and after a parse exception, so the activity never stays in
			// its applying state.
			activity.setApplyState(false);
			if (this.progressDialog != null && progressDialog.isShowing())
				this.progressDialog.dismiss();
		}
	}

	final InvoiceDetailsActivity activity;
	final Dialog progressDialog;

	InvoiceApplyCallback(InvoiceDetailsActivity activity, Dialog progressDialog) {
		this.activity = activity;
		this.progressDialog = progressDialog;
	} 

	@Override
	public void onSuccess(Object t) {
		handleResponse((String) t);
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		ToastUtils.show(R.string.server_error);
		// Same cleanup as the finally block in handleResponse, because onFailure never goes
		// through handleResponse.
		activity.setApplyState(false);
		if (this.progressDialog != null && progressDialog.isShowing())
			this.progressDialog.dismiss();
	}
}
