/*
 * Applies the server's answer to a like on the topic whose id was given at construction. On status
 * "1" the matching row in the adapter's data gets the new count from "da" and "isp" set to "1",
 * the change is broadcast as ACTION_THEME_PRISE and the list is redrawn; a "d" object, when
 * present, feeds the reward toast. On status "2", any other status, and network failure, the
 * clicked view is enabled again so the user can retry.
 */
package com.beldalin.ttsldriver.drivercommunity.active;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.rank.IntegralToast;
import com.beldalin.ttsldriver.util.ToastUtils;

import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

class PriseCallback extends AjaxCallBack<String> {
	final DynamicActiveActivity activity;
	final String tId;
	final View view;

	PriseCallback(DynamicActiveActivity activity, String tId, View view) {
		this.activity = activity;
		this.tId = tId;
		this.view = view;
	}

	@Override
	public void onSuccess(String t) {
		handlePrise(t);
	}
	public void handlePrise(String t) {
		super.onSuccess(t);
		// With a null context the whole response is ignored, including re-enabling the view.
		if (activity.mContext != null) {
			try {
				JSONObject json = JSON.parseObject(t);
				String state = json.getString("s");
				if ("1".equals(state)) {
					if (json.containsKey("da")) {
						int priseCount = json.getIntValue("da");
						// Only the first row whose tId matches is updated; rows without a tId key
						// are skipped, and if none match nothing is broadcast.
						for (Map<String, String> map : activity.adapter.getDataList()) {
							if (map.containsKey("tId")) {
								if (tId.equals(map.get("tId"))) {
									map.put("priseCount",
											String.valueOf(priseCount));
									map.put("isp", "1");
									Intent broad = new Intent(
											"com.beldalin.ttsldriver.ACTION_THEME_PRISE");
									broad.putExtra("tId", map.get("tId"));
									broad.putExtra("priseCount",
											map.get("priseCount"));
									broad.putExtra("isp", map.get("isp"));
									activity.sendBroadcast(broad);
									activity.adapter.notifyDataSetChanged();// 更新点赞数目
									break;
								}
							}
						}
					}
					// Read on every status "1" response, whether or not "da" was present.
					JSONObject jsonTw = json.getJSONObject("d");
					if (jsonTw != null) {
						String txp = jsonTw.getString("expce");
						String txg = jsonTw.getString("isupgrad");
						String txd = jsonTw.getString("gradid");
						String txu = jsonTw.getString("upmsg");
						IntegralToast.showReward(activity.mContext, txp, txg,
								txd, txu);// 整合提示内容
					}
				} else if ("2".equals(state)) {
					view.setEnabled(true);
					AuthDialogHelper.handleAuthStatus(activity.mContext,
							json.getString("auth"));
				} else {
					view.setEnabled(true);
					ToastUtils.show(json.getString("m"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		super.onFailure(t, strMsg);
		view.setEnabled(true);
		if (activity.mContext != null) {
			ToastUtils.show(R.string.server_error);
		}
	}
}
