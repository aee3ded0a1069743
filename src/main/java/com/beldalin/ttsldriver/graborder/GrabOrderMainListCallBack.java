/*
 * Handles the order-list HTTP reply for the grab-order screen by parsing a JSON envelope,
 * branching on its status field "s", and writing results straight into the activity's list,
 * adapter, total count and list view. On page 1 the list is cleared and a fresh adapter installed,
 * while other pages append to the existing list. On every outcome the footer is removed and the
 * list refresh stopped. On request failure, an empty screen gets a no-data view with a retry hook,
 * and a screen that already lists orders gets only a toast.
 */
package com.beldalin.ttsldriver.graborder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.LogUtils;
import com.beldalin.ttsldriver.util.NoDataAdapter;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

class GrabOrderMainListCallBack extends AjaxCallBack {
	final GrabOrderMainActivity activity;

	GrabOrderMainListCallBack(GrabOrderMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object t) {
		handleResponse((String) t);
	}

	public void handleResponse(String response) {
		LogUtils.printOut("GrabOrderMainActivity--->>", response);
		try {
			JSONObject setObject = JSON.parseObject(response);
			// Status "1" is success, and "rdct" must parse as an integer; otherwise the catch
			// shows the data-error toast.
			if (setObject.containsKey("s") && "1".equals(setObject.getString("s"))) {
				activity.totalCount = Integer.parseInt(setObject.getString("rdct"));
				// A zero total or an empty "da" replaces the list with a no-data view rather than
				// an adapter of orders.
				if (activity.totalCount == 0
						|| StringUtils.isEmptyOrNull(setObject.getString("da"))) {
					activity.lv_supply_hall.setAdapter(new NoDataAdapter(activity.mContext,
							"这里没有货源，换个城市试试",R.mipmap.nograd, null));
				} else {

					// Only page 1 resets the list and builds the adapter; other pages add to
					// activity.list, so the adapter must already exist from an earlier page-1
					// reply.
					if (activity.currentPage == 1) {
						activity.list.clear();
						activity.adapter = new GrabOrderMainAdapter(activity,
								activity.mContext, activity.list,
								GrabOrderMainActivity.evaluationDialog);
						activity.lv_supply_hall.setAdapter(activity.adapter);
					}
					// Each reply that carries data schedules message 0 on handler_timeCurrent one
					// second later.
					activity.handler_timeCurrent.sendEmptyMessageDelayed(0, 1000);
					JSONArray mJsonArray = JSON.parseArray(setObject.getString("da"));
					for (int i = 0; i < mJsonArray.size(); i++) {
						JSONObject jsonObject = mJsonArray.getJSONObject(i);
						Map<String, String> map = new HashMap<String, String>();
						map.put("id", jsonObject.getString("id"));
						map.put("fc", jsonObject.getString("fc"));
						map.put("tc", jsonObject.getString("tc"));
						map.put("gn", jsonObject.getString("gn"));
						map.put("gw", jsonObject.getString("gw"));
						map.put("vt", jsonObject.getString("vt"));
						map.put("vl", jsonObject.getString("vl"));
						map.put("dt", jsonObject.getString("dt"));
						map.put("cpna", jsonObject.getString("cpna"));
						map.put("rmk", jsonObject.getString("rmk"));
						map.put("ln", jsonObject.getString("ln"));
						map.put("lp", jsonObject.getString("lp"));
						map.put("prc", jsonObject.getString("prc"));
						map.put("sendmoney", jsonObject.getString("sendmoney"));
						map.put("sendoilcard", jsonObject.getString("sendoilcard"));
						map.put("topay", jsonObject.getString("topay"));
						map.put("receiptmoney", jsonObject.getString("receiptmoney"));
						// A missing, empty or literal "null" countdown is stored as "0", so
						// "cdown" never holds null in the map.
						if(jsonObject.getString("cdown")!=null&&!"".equals(jsonObject.getString("cdown"))&&!"null".equals(jsonObject.getString("cdown"))){
						map.put("cdown", jsonObject.getString("cdown"));
						}else{
							map.put("cdown","0");
						}
						map.put("dpic", jsonObject.getString("dpic"));
						map.put("isoffer", jsonObject.getString("isoffer"));
						map.put("offertp", jsonObject.getString("offertp"));
						map.put("isgrab", jsonObject.getString("isgrab"));
						activity.list.add(map);
					}
					activity.adapter.notifyDataSetChanged();
				}
			} else if ("0".equals(setObject.getString("s"))) {
				// Status "0" with nothing listed yet gets a full no-data view whose ReloadListener
				// restarts the refresh; if orders are already shown, only the message is toasted.
				if(activity.adapter==null||activity.adapter.getOrders().isEmpty()){
					activity.lv_supply_hall.setAdapter(new NoDataAdapter(activity.mContext,setObject.getString("m"),R.mipmap.wifi,
							new ReloadListener(this)));
				}else{
					ToastUtils.show(setObject.getString("m"));
				}
			} else if ("2".equals(setObject.getString("s"))) {// auth没通过
				AuthDialogHelper.handleAuthStatus(activity.mContext, setObject.getString("auth"));
			} else {
				ToastUtils.show(setObject.getString("m"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.show(R.string.data_error);
		} finally {
			activity.removeFoot();
			activity.lv_supply_hall.stopRefresh();
		}

	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		activity.lv_supply_hall.stopRefresh();
		activity.removeFoot();
		if(activity.adapter==null||activity.adapter.getOrders().isEmpty()){
			activity.lv_supply_hall.setAdapter(new NoDataAdapter(activity.mContext,R.string.server_error,R.mipmap.wifi,
					new ServerRetryListener(this)));
		}else{
			ToastUtils.show(R.string.server_error);//刷新失败
		}
	}
}
