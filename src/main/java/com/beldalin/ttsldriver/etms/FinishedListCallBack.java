/*
 * Handles the server reply for one page of finished waybills in FinishedActivity. A reply with s=1
 * updates the shared total and page counts and parses each da entry into a MyWaybill. It replaces
 * the list on a first load or pull refresh and appends to it on load more. The footer is then kept
 * or removed depending on whether the rows held have reached the total. Failures and other
 * statuses end the refresh and show a message or the empty view.
 */
package com.beldalin.ttsldriver.etms;

import android.view.View;
import android.widget.Toast;

import com.beldalin.ttsldriver.etms.model.MyWaybill;
import com.beldalin.ttsldriver.util.LogUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 已完成运单（QryOrderComplete）的返回：loadType 0 首次，1 下拉刷新，2 加载更多 */
class FinishedListCallBack extends AjaxCallBack {

	final FinishedActivity activity;
	final int loadType;

	FinishedListCallBack(FinishedActivity activity, int loadType) {
		this.activity = activity;
		this.loadType = loadType;
	}

	@Override
	public void onSuccess(Object arg0) {
		String result = (String) arg0;
		LogUtils.printOut(activity.TAG, result);
		// The refresh is stopped before parsing, so it ends even when the reply turns out to be
		// malformed.
		activity.finished_list.stopRefresh();
		if (loadType == 0) {
			activity.lay_refresh.setVisibility(View.GONE);
		}
		try {
			JSONObject json = new JSONObject(result);
			int status = json.getInt("s");
			if (status == 1) {
				// The totals are static on FinishedActivity, so each page reply overwrites them. A
				// missing field counts as 0.
				FinishedActivity.recordCount = json.optInt("tCt", 0);
				FinishedActivity.pageCount = json.optInt("tPg", 0);
				activity.tv_waybill_count.setText("共" + FinishedActivity.recordCount + "单");
				JSONArray da = json.optJSONArray("da");
				// A zero total or an empty page shows the empty view and returns, leaving the
				// current rows and adapter as they were. This also happens on load more when a
				// later page comes back empty.
				if (FinishedActivity.recordCount == 0 || da == null || da.length() == 0) {
					activity.noDataShow();
					Toast.makeText(activity, "无数据!", Toast.LENGTH_LONG).show();
					return;
				}
				// Only loadType 2 appends; 0 and 1 start over. For example, a pull refresh after
				// three pages drops those rows before adding page one.
				if (loadType != 2) {
					activity.finishedList.clear();
				}
				for (int i = 0; i < da.length(); i++) {
					JSONObject jo = da.getJSONObject(i);
					MyWaybill order = new MyWaybill();
					order.setOrderType(jo.optInt("otp"));
					order.setOrderId(jo.optString("oId"));
					order.setOrderNo(jo.optString("oIdNo"));
					order.setStopCount(jo.optInt("staCount"));
					order.setState(jo.optInt("Sta"));
					order.setCompanyName(jo.optString("cNm"));
					order.setStartTime(jo.optString("sTm"));
					order.setVehicleNo(jo.optString("vno"));
					order.setEndTime(jo.optString("eTm"));
					order.setFromCompany(jo.optString("fC"));
					order.setToCompany(jo.optString("tC"));
					activity.finishedList.add(order);
				}
				if (activity.adapter == null) {
					activity.adapter = new FinishedOrderAdapter(activity, activity.finishedList);
					activity.finished_list.setAdapter(activity.adapter);
				} else {
					activity.adapter.notifyDataSetChanged();
				}
				// Compares the rows held against the server total. With tCt 25 and 20 rows loaded,
				// the footer stays for more; at 25 rows it is removed.
				if (activity.adapter.getCount() >= FinishedActivity.recordCount) {
					activity.removeFoot();
					ToastUtils.show("数据全部加载完成", 1);
				} else {
					activity.addFoot();
				}
			} else if (status != 6) {
				activity.removeFoot();
				activity.noDataShow();
			}
		} catch (JSONException e) {
			// Malformed JSON is only printed to the log; the screen keeps whatever it showed.
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		// Hides the first-load indicator whatever the loadType, then stops the list refresh.
		activity.lay_refresh.setVisibility(View.GONE);
		activity.finished_list.stopRefresh();
		Toast.makeText(activity, "网络异常,请检查网络连接或稍后再试", Toast.LENGTH_LONG).show();
	}
}
