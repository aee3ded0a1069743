/*
 * Handles one page of the supply hall list. The response is decrypted with DesUtil, parsed as JSON
 * and branched on its status field "s". On status "1" each goods record in "da" becomes a string
 * map added to the activity's shared list. The adapter is rebuilt on page 1, and the first page is
 * cached to a file. Other statuses show a toast, an empty view with retry, or the authorization
 * flow. Every path, failures included, ends by removing the list footer and stopping the refresh.
 */
package com.beldalin.ttsldriver.supplyhall;


import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.e6.hdcdes.DesUtil;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.LogUtils;
import com.beldalin.ttsldriver.util.NoDataAdapter;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

class SupplyListCallBack extends AjaxCallBack {

    final SupplyHallActivity activity;

    SupplyListCallBack(SupplyHallActivity supplyHallActivity) {
        activity = supplyHallActivity;
    }

    @Override
    public void onSuccess(Object obj) {
        String t = (String) obj;
        handleSupplyList(t);
    }

    public void handleSupplyList(String t) {
        // Logs the raw body while it is still encrypted.
        LogUtils.printOut("SupplyHallActivity--->", t);
        try {
            t = DesUtil.decrypt(t);
            JSONObject json = JSON.parseObject(t);
            // Only the status "1" branch is guarded by containsKey; a missing "s" gives null and
            // falls through to the final else.
            if (json.containsKey("s") && "1".equals(json.getString("s"))) {
                // "rdct" is the total record count; a missing or non-numeric value throws and ends
                // in the data error toast.
                activity.totalCount = Integer.parseInt(json.getString("rdct"));
                // Zero records or an empty "da" replaces the list with a no-data view that has no
                // retry action; the list and adapter are not touched.
                if (activity.totalCount == 0
                        || StringUtils.isEmptyOrNull(json.getString("da"))) {
                    activity.lv_supply_hall.setAdapter(new NoDataAdapter(
                            activity.mContext, "这里没有货源，换个城市试试",
                            R.mipmap.nograd, null));
                } else {
                    // Page 1 means a fresh search or refresh: the shared list is cleared and a new
                    // adapter is bound, so later pages append to the same list and adapter.
                    if (activity.currentPage == 1) {// 搜索或是刷新后重新加载
                        activity.list.clear();
                        activity.adapter = new SupplyHallAdapter(
                                activity,
                                activity.mContext, activity.list,
                                SupplyHallActivity.evaluationDialog);
                        activity.lv_supply_hall
                                .setAdapter(activity.adapter);
                    }
                    JSONArray array = JSON.parseArray(json
                            .getString("da"));
                    // Each record copies the same fixed set of keys; a key missing from the JSON
                    // is stored as null, not skipped.
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject orderObj = array
                                .getJSONObject(i);
                        Map<String, String> orderMap = new HashMap<String, String>();
                        orderMap.put("id",
                                orderObj.getString("id"));/* 货源id */
                        orderMap.put("tp", orderObj.getString("tp"));
                        orderMap.put("fc",
                                orderObj.getString("fc"));/* 出发城市 */
                        orderMap.put("tc",
                                orderObj.getString("tc"));/* 到达城市 */
                        orderMap.put("vt",
                                orderObj.getString("vt"));/* 车型 */
                        orderMap.put("vl",
                                orderObj.getString("vl"));/* 车长 */
                        orderMap.put("gn",
                                orderObj.getString("gn"));/* 货物 */
                        orderMap.put("prc",
                                orderObj.getString("prc"));
                        orderMap.put("gw",
                                orderObj.getString("gw"));/* 吨 */
                        orderMap.put("gs",
                                orderObj.getString("gs"));/* 方 */
                        orderMap.put("ln",
                                orderObj.getString("ln"));/* 联系人 */
                        orderMap.put("lp",
                                orderObj.getString("lp"));/* 联系电话 */
                        orderMap.put("dt",
                                orderObj.getString("dt"));/* 发布时间 */
                        orderMap.put("ct", orderObj.getString("ct"));
                        orderMap.put("isct",
                                orderObj.getString("isct"));
                        orderMap.put("isgt",
                                orderObj.getString("isgt"));
                        activity.list.add(orderMap);
                    }
                    // For pages after the first, this uses the adapter bound by an earlier page-1
                    // response.
                    activity.adapter.notifyDataSetChanged();
                }
                // Only page 1 is cached, serialized from the whole list; in the no-data case the
                // list is not cleared here, so whatever it holds is written.
                if (activity.currentPage == 1) {
                    AppHelper.writeCacheFile(activity.mContext,
                            "hdc_goods_list_cache.json",
                            JSON.toJSONString(activity.list));
                }

            } else if ("0".equals(json.getString("s"))) {
                // Status "0": if items are already shown, the message only appears as a toast;
                // otherwise it becomes an empty view whose retry restarts the refresh.
                if (activity.adapter != null
                        && !activity.adapter.getItems().isEmpty()) {
                    ToastUtils.show(json.getString("m"));
                } else {
                    activity.lv_supply_hall.setAdapter(new NoDataAdapter(
                            activity.mContext, json.getString("m"),
                            R.mipmap.wifi, new EmptyViewRetryListener(this)));
                }
            } else if ("2".equals(json.getString("s"))) {
                // Status "2" passes the "auth" field to the shared authorization dialog helper, as
                // OrderCallBack does.
                AuthDialogHelper.handleAuthStatus(activity.mContext, json.getString("auth"));
            } else {
                ToastUtils.show(json.getString("m"));
            }
        } catch (Exception e) {
            // Decryption, JSON and number errors all end here with a generic data error toast.
            e.printStackTrace();
            ToastUtils.show(R.string.data_error);
        } finally {
            // Runs on every path, so the footer and the refresh indicator never stay visible after
            // a response.
            activity.removeFoot();
            activity.lv_supply_hall.stopRefresh();
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        // Network failure gets the same cleanup as the finally block, then a toast if items are
        // already shown, or else an error view whose retry refreshes again.
        activity.lv_supply_hall.stopRefresh();
        activity.removeFoot();
        if (activity.adapter != null
                && !activity.adapter.getItems().isEmpty()) {
            ToastUtils.show(R.string.server_error);
        } else {
            activity.lv_supply_hall.setAdapter(new NoDataAdapter(
                    activity.mContext, R.string.server_error,
                    R.mipmap.wifi, new ErrorViewRetryListener(this)));
        }
    }
}
