/*
 * Parses the paged waybill-list JSON reply for FinishBakActivity and updates its list. requestType
 * chooses the merge: 0 hides the refresh layout, clears the list and installs a new adapter; 1
 * clears the list and refreshes the existing adapter; 2 appends and refreshes. Total record and
 * page counts go into FinishBakActivity's static fields and decide whether the load-more footer
 * stays. Network failures, empty data and unparseable replies switch the screen to its no-data
 * views.
 */
package com.beldalin.ttsldriver.etms;

import android.view.View;
import android.widget.Toast;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.beldalin.ttsldriver.etms.model.MyWaybill;
import com.beldalin.ttsldriver.util.LogUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

class WaybillListCallback extends AjaxCallBack {

	final FinishBakActivity activity;
	/**
	 * Load mode read by handleResponse: 0, 1 or 2.
	 */
	final int requestType;

	WaybillListCallback(FinishBakActivity activity, int requestType) {
		this.activity = activity;
		this.requestType = requestType;
	}

	@Override
	public void onSuccess(Object arg0) {
		handleResponse((String) arg0);
	}
	
	/**
	 * 处理返回数据
	 * @param result
	 */
	public void handleResponse(String result) {
		System.out.println("我的运单--->>" + result);
		LogUtils.printOut(activity.TAG, result);
		// Refreshing is stopped before parsing, so it ends even when the reply is malformed.
		activity.lv_newWaybill.stopRefresh();
		if (requestType == 0) {
			activity.lay_refresh.setVisibility(View.GONE);
		}
		try {
			// 解析json
			JSONObject jsnobj = new JSONObject(result);
			// Status 1 is success, 6 leaves the screen unchanged, and any other status removes the
			// footer and shows no data; a missing "s" key throws JSONException into the catch.
			int status = jsnobj.getInt("s");
			if (status == 1) {
				// When tCt is absent, recordCount becomes 0, which leads to the no-data branch
				// below, and pageCount keeps its earlier value; tCt without tPg throws.
				if (jsnobj.has("tCt")) {
					FinishBakActivity.recordCount = jsnobj.getInt("tCt");
					FinishBakActivity.pageCount = jsnobj.getInt("tPg");
				} else {
					FinishBakActivity.recordCount = 0;
				}
				JSONArray da = null;
				// An empty string under da means no rows; a non-empty value that is not an array
				// throws JSONException.
				if (jsnobj.has("da") && !("").equals(jsnobj.getString("da"))) {
					da = jsnobj.getJSONArray("da");
				} else {
					activity.noDataShow();
					Toast.makeText(activity, "无数据!", Toast.LENGTH_LONG).show();
				}
				// Rows are used only when the total count is nonzero and the array has entries.
				if (FinishBakActivity.recordCount != 0 && da != null && da.length() != 0) {
					// Modes 0 and 1 replace the list; mode 2 keeps existing rows and appends this
					// page.
					if (requestType == 1
							|| requestType == 0) {
						activity.newOrderList.clear();
					}
					for (int i = 0; i < da.length(); i++) {
						JSONObject jo = da.getJSONObject(i);
						MyWaybill order = new MyWaybill();
						// Each key is optional: a missing key leaves that MyWaybill field as the
						// model starts it, while a value that cannot be converted throws and
						// aborts the whole parse.
						if (jo.has("otp")) {
							order.setOrderType(jo.getInt("otp"));
						}
						if (jo.has("oId")) {
							order.setOrderId(jo.getString("oId"));
						}
						if (jo.has("oIdNo")) {
							order.setOrderNo(jo.getString("oIdNo"));
						}
						if (jo.has("staCount")) {
							order.setStopCount(jo.getInt("staCount"));
						}
						if (jo.has("Sta")) {
							order.setState(jo.getInt("Sta"));
						}
						if (jo.has("cNm")) {
							order.setCompanyName(jo.getString("cNm"));
						}
						if (jo.has("sTm")) {
							order.setStartTime(jo.getString("sTm"));
						}
						if (jo.has("vno")) {
							order.setVehicleNo(jo.getString("vno"));
						}
						if (jo.has("eTm")) {
							order.setEndTime(jo.getString("eTm"));
						}
						if (jo.has("fC")) {
							order.setFromCompany(jo.getString("fC"));
						}
						if (jo.has("tC")) {
							order.setToCompany(jo.getString("tC"));
						}
						activity.newOrderList.add(order);
					}
					if (requestType == 0) {
						// The new adapter wraps the shared newOrderList; modes 1 and 2 rely on an
						// adapter already set by an earlier mode-0 load.
						activity.adapter = new WaybillListAdapter(activity,activity, activity.newOrderList);
						activity.lv_newWaybill.setAdapter(activity.adapter);
					} else if (requestType == 1
							|| requestType == 2) {
						activity.adapter.notifyDataSetChanged();
					}
					// Example: recordCount 45 with pages of 20 gives 40 rows after two pages, so
					// the footer stays; after the third page it is 45, so the footer goes and an
					// all-loaded toast shows.
					int count = activity.adapter.getCount();
					if (count == FinishBakActivity.recordCount) {
						activity.removeFoot();
						ToastUtils.show("数据全部加载完成", 1);
					} else if (count < FinishBakActivity.recordCount) {
						activity.addFoot();
					}
				} else {
					activity.noDataShow();
					Toast.makeText(activity, "无数据!", Toast.LENGTH_LONG).show();
				}
			} else if (status != 6) {
				activity.removeFoot();
				activity.noDataShow();
			}
		} catch (JSONException e) {
			// A malformed reply sets the no-data views directly instead of through noDataShow.
			e.printStackTrace();
			activity.havedata_lay.setVisibility(View.GONE);
			activity.nodata_image.setVisibility(View.VISIBLE);
			activity.nodata_tv.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		// The refresh layout is hidden here for every mode, not just mode 0.
		activity.lay_refresh.setVisibility(View.GONE);
		activity.lv_newWaybill.stopRefresh();
		activity.havedata_lay.setVisibility(View.GONE);
		activity.nodata_image.setVisibility(View.VISIBLE);
		activity.nodata_tv.setVisibility(View.VISIBLE);
		Toast.makeText(activity, "网络异常,请检查网络连接或稍后再试", Toast.LENGTH_LONG).show();
	}

}
