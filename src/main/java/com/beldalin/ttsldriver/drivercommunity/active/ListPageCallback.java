/*
 * Handles responses for further list pages. handleListPage reads status "s": "1" decompresses the
 * "da" text and appends it through initListData, "2" passes "auth" to the auth dialog helper, and
 * any other value toasts the message in "m". The footer is removed in the finally block on every
 * path, including the early return on empty data and parse exceptions, and also on network
 * failure.
 */
package com.beldalin.ttsldriver.drivercommunity.active;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.GzipStringUtils;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

class ListPageCallback extends AjaxCallBack<String> {
	final DynamicActiveActivity activity;

	ListPageCallback(DynamicActiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String t) {
		handleListPage(t);
	}
	public void handleListPage(String s) {
		try {
			JSONObject json = JSON.parseObject(s);
			String state = json.getString("s");
			if ("1".equals(state)) {
				String data = json.getString("da");
				data = GzipStringUtils.decompress(data);
				if (StringUtils.isEmptyOrNull(data))
					return;
				activity.initListData(data);
				// When the adapter's row count equals RecordCount all records have arrived, so the
				// user is told loading is complete.
				if(activity.adapter.getCount() == activity.RecordCount){
					activity.removeFoot();
					ToastUtils.show("数据全部加载完成");
				}
			} else if ("2".equals(state)) {
				activity.removeFoot();
				AuthDialogHelper.handleAuthStatus(activity.mContext,
						json.getString("auth"));
			} else {
				activity.removeFoot();
				ToastUtils.show(json.getString("m"));
			}
		} catch (Exception e) {
			Log.e("msg", String.valueOf(e.getMessage()), e);
		}finally{
			activity.removeFoot();
		}
	}
	@Override
	public void onFailure(Throwable t, String strMsg) {
		activity.removeFoot();
		ToastUtils.show(R.string.server_error);
	}
}
