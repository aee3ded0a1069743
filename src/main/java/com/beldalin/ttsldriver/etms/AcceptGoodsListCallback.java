/*
 * Handles the server reply for a waybill's goods list: each entry in GoodsList becomes an
 * OrderGoods that is appended to the activity's shared goodsList, and a fresh GoodsAdapter is then
 * set on the activity's list view. Both the success path and the failure path dismiss the
 * activity's prodia, so that dialog must exist before the request is sent. A failed request shows
 * a long network-error toast.
 */
package com.beldalin.ttsldriver.etms;

import android.widget.Toast;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.etms.model.OrderGoods;
import com.beldalin.ttsldriver.util.LogUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AcceptGoodsListCallback extends AjaxCallBack {
	final AcceptGoodsEditActivity activity;
	AcceptGoodsListCallback(AcceptGoodsEditActivity activity)
	{
		this.activity=activity;
	}
	@Override
	public void onSuccess(Object response) {
		this.parseGoodsList((String) response);
	}
	public void parseGoodsList(String str){
		// Dismissed before parsing, so the dialog closes even when the JSON is malformed or the
		// status is not 1.
		activity.prodia.dismiss();
		LogUtils.printOut("AcceptGoodsEditActivity", str);
		JSONObject json;
		try {
			json = new JSONObject(str);
			if (json.has("status")) {
				// Only status "1", compared as a string, fills the list; any other status, a
				// missing GoodsList or an empty array leaves goodsList and the adapter untouched,
				// with no message shown.
				if ("1".equals(json.getString("status"))) {
					if (json.has("GoodsList")) {
						JSONArray arrays = json.getJSONArray("GoodsList");
						if (null != arrays && arrays.length() > 0) {
							for (int i = 0; i < arrays.length(); i++) {
								JSONObject object = arrays.getJSONObject(i);
								OrderGoods goods = new OrderGoods();
								if (object.has("WaybillGoodsID")) {
									goods.setWaybillGoodsId(object.getInt("WaybillGoodsID"));
								}
								if (object.has("GoodName")) {
									goods.setGoodName(object.getString("GoodName"));
								}
								// The total defaults to "0", and a server value of "0.0" is
								// normalised to "0", so later string checks against "0" treat it
								// as zero.
								String s1 = "0";
								if (object.has("TotalWeight")) {
									if ("0.0".equals(object.getString("TotalWeight"))) {
										s1 = "0";
									} else {
										s1 = object.getString("TotalWeight");
									}
									goods.setTotalWeight(s1);
								}
								if (object.has("SignWeight")) {
									String s3 = object.getString("SignWeight");
									// A zero signed weight ("0.0" or "0") falls back to the total:
									// TotalWeight "12.5" with SignWeight "0.0" gives SignWeight
									// "12.5", and if TotalWeight is absent the fallback is "0".
									if ("0.0".equals(s3) || "0".equals(s3)) {
										s3 = s1;
									}
									goods.setSignWeight(s3);
								}
								// Damage and refusal amounts always start at "0"; no server values
								// are read for them.
								goods.setDamageWeight("0");
								goods.setDenyWeight("0");
								String s = "0";
								if (object.has("TotalVolume")) {
									if ("0.0".equals(object.getString("TotalVolume"))) {
										s = "0";
									} else {
										s = object.getString("TotalVolume");
									}
									goods.setTotalVolume(s);
								}
								if (object.has("SignVolume")) {
									String s3 = object.getString("SignVolume");
									if ("0.0".equals(s3) || "0".equals(s3)) {
										s3 = s;
									}
									goods.setSignVolume(s3);
								}
								goods.setDamageVolume("0");
								goods.setDenyVolume("0");
								String s2 = "0";
								if (object.has("TotalNumber")) {
									if ("0.0".equals(object.getString("TotalNumber"))) {
										s2 = "0";
									} else {
										s2 = object.getString("TotalNumber");
									}
									goods.setTotalNumber(s2);
								}
								if (object.has("SignNumber")) {
									String s3 = object.getString("SignNumber");
									if ("0.0".equals(s3) || "0".equals(s3)) {
										s3 = s2;
									}
									goods.setSignNumber(s3);
								}
								goods.setDamageNumber("0");
								goods.setDenyNumber("0");
								if (object.has("SignRemark")) {
									goods.setSignRemark(object.getString("SignRemark"));
								}
								// Goods are appended rather than replaced, so goodsList keeps any
								// items it already held.
								activity.goodsList.add(goods);
							}
							// A new adapter is built on each successful parse instead of notifying
							// the existing one.
							activity.adapter = new GoodsAdapter(activity,activity, activity.goodsList);
							activity.acceptgoods_edit_list.setAdapter(activity.adapter);
						}
					}
				}
			}
		} catch (JSONException e) {
			// Parse errors are only printed; entries added before the failing one stay in
			// goodsList, but no adapter is set.
			e.printStackTrace();
		}
	}
	@Override
	public void onFailure(Throwable t, String errorNo) {
		// The same dialog is dismissed here, so it closes on network failure as well.
		this.activity.prodia.dismiss();
		Toast.makeText(
				this.activity,
				this.activity.getResources().getString(R.string.network_anomalies),
				Toast.LENGTH_LONG).show();
	}
}
