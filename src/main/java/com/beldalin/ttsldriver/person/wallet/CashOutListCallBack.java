/*
 * Handles each reply to the paged cash-out list request for GetYunfeiActivity. loadMode selects
 * the case: 0 for first entry, 1 for pull-to-refresh and 2 for loading more. On success, modes 0
 * and 1 clear the shared updateList before new records are appended. The static recordCount is
 * replaced with the server's total, and the adapter is either rebuilt or notified. The adapter's
 * count is then compared with recordCount to add or remove the list footer.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.beldalin.ttsldriver.bean.GetYunfeiBean;
import com.beldalin.ttsldriver.bean.HdbErrorCode;
import com.beldalin.ttsldriver.util.LogUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 可提现金额列表处理
 */
class CashOutListCallBack extends AjaxCallBack {
    final GetYunfeiActivity activity;
    final int loadMode;
    
    CashOutListCallBack(GetYunfeiActivity activity, int loadMode) {
        this.activity = activity;
        this.loadMode = loadMode;
    }

    @Override
    public void onSuccess(Object data) {
        String str = (String) data;
        handleResponse(str);
    }

    public void handleResponse(String str) {
        LogUtils.printOut(activity.TAG, str);
        // The refresh indicator is stopped before parsing, so it stops even when the reply is not
        // valid JSON.
        activity.getyunfei_listview.stopRefresh();
        if (loadMode == 0) { // 首次进入页面
            activity.lay_refresh.setVisibility(View.GONE);
        }
        try {
            JSONObject obj = new JSONObject(str);
            // A missing RespCode throws JSONException, which is only printed, so no list or footer
            // change happens.
            String respCode = obj.getString("RespCode");
            if (HdbErrorCode.SUCCESS.val().equals(respCode)) {// 表示success
                if (loadMode == 1 || loadMode == 0) {// 第一次加载或下拉刷新时执行
                    activity.updateList.clear();
                }
                // recordCount is static, so it is shared across instances of the activity and
                // holds the latest reply's total.
                GetYunfeiActivity.recordCount = obj.getInt("RecordCount");// 返回数据总条数；
                if (obj.has("CashOutOrderList") && !"".equals(obj.getString("CashOutOrderList"))) {
                    String str_listdata = obj.getString("CashOutOrderList");
                    // CashOutOrderList is a JSON array string that fastjson parses into beans; an
                    // absent or empty value appends nothing.
                    activity.updateList.addAll(JSONArray.parseArray(str_listdata, GetYunfeiBean.class));
                }

                if (GetYunfeiActivity.recordCount == 0 || activity.updateList == null || activity.updateList.size() == 0) {// 没有数据的
                    activity.noDataShow();
                    Toast.makeText(activity, "无数据!", Toast.LENGTH_LONG).show();
                } else {// 有数据的
                    if (loadMode == 0) {// 第一次进入
                        activity.adapter = new CashOutAdapter(activity, activity, activity.updateList);
                        activity.getyunfei_listview.setAdapter(activity.adapter);
                    } else if (loadMode == 1 || loadMode == 2) {// 刷新和加载
                        // Example: a refresh (mode 1) always sets a new adapter; a load-more (mode
                        // 2) creates one only if none exists yet and otherwise notifies the
                        // existing one.
                        if (loadMode == 1 || activity.adapter == null) {// 从无数据变成有数据时 (a refresh may follow an empty list)
                            activity.adapter = new CashOutAdapter(activity, activity, activity.updateList);
                            activity.getyunfei_listview.setAdapter(activity.adapter);
                        } else {
                            activity.adapter.notifyDataSetChanged();
                        }
                    }
                    // Example: with recordCount 25 and 25 rows loaded, the footer is removed and
                    // the all-loaded toast shows; with 20 rows the footer is added for another
                    // page; a count above the total changes neither.
                    int count = activity.adapter.getCount();
                    if (count == GetYunfeiActivity.recordCount) {
                        activity.removeFoot();
                        ToastUtils.show("数据全部加载完成", 1);
                    } else if (count < GetYunfeiActivity.recordCount) {
                        activity.addFoot();
                    }
                }
            } else { // 操作失败
                // A non-success code removes the footer and shows the no-data view but leaves
                // updateList and the adapter unchanged.
                activity.removeFoot();
                activity.noDataShow();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        activity.lay_refresh.setVisibility(View.GONE);
        activity.getyunfei_listview.stopRefresh();
        Toast.makeText(activity, "网络异常,请检查网络连接或稍后再试", Toast.LENGTH_LONG).show();
    }
    
}
