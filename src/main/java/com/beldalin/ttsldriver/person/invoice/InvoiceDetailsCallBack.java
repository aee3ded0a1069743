/*
 * Loads the current express location and time for an invoice into InvoiceDetailsActivity. On
 * status "1" it fills the two text views. Status "2" goes to the auth dialog helper, and any other
 * status shows the server's message. A network failure only shows a toast and leaves the views
 * unchanged.
 */
package com.beldalin.ttsldriver.person.invoice;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 明记网络回调
 * 
 */
class InvoiceDetailsCallBack extends AjaxCallBack {
	final InvoiceDetailsActivity activity;

	InvoiceDetailsCallBack(InvoiceDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object t) {
		handleResponse((String) t);
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		ToastUtils.show(R.string.server_error);
	}

	/**
	 * 数据处理
	 * 
	 * @param response
	 */
	public void handleResponse(String response) {
		try {
			JSONObject json = JSON.parseObject(response);
			if ("1".equals(json.getString("s"))) {
				activity.expressLocationView.setText(json.getString("expcurloc"));
				activity.expressTimeView.setText(json.getString("excurtm"));
			} else if ("2".equals(json.getString("s"))) { // 用户身份验证失败
				AuthDialogHelper.handleAuthStatus(activity.context, json.getString("auth"));
			} else {
				ToastUtils.show(json.getString("m"));
			}
		} catch (Exception e) {
			// A body that is not a JSON object ends here, and the views keep their old text.
			ToastUtils.show(R.string.data_error);
		}
	}
}
