/*
 * Handles one page of the order list from the server. Page 1 replaces the list, or shows a no-data
 * adapter when empty, while later pages append and refresh the totals. An empty later page only
 * shows a toast. Codes "0", "2" and others each get their own handling, and both success and
 * failure end by removing the footer and stopping the refresh.
 */
package com.beldalin.ttsldriver.person.invoice;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.InvoiceOrderBean;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.NoDataAdapter;
import com.beldalin.ttsldriver.util.ToastUtils;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

class InvoiceListCallback extends AjaxCallBack {
    final InvoiceAcitivity activity;

    InvoiceListCallback(InvoiceAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        handleResponse((String) o);
    }

    public void handleResponse(String o) {
        try {
            JSONObject result = JSON.parseObject(o);
            // containsKey guards against a reply with no "s" before its value is compared.
            if (result.containsKey("s") && "1".equals(result.getString("s"))) {
                List<InvoiceOrderBean> data = JSON.parseArray(result.getString("da"), InvoiceOrderBean.class);
                // Page 1 clears the list first so a refresh does not duplicate rows.
                if (activity.pageIndex == 1) {
                    activity.list.clear();
                    if (data.size() < 1) {
                        activity.listOrder.setAdapter(new NoDataAdapter(activity.activity, "暂无数据", R.mipmap.bill_no_data, null));
                    } else {
                        // Page 1 builds the adapter that later pages reuse, so a later page relies
                        // on page 1 having returned data.
                        activity.adapter = new InvoiceOrderAdapter(activity, activity.activity, activity.list, R.layout.activity_invoice_list_item);
                        activity.listOrder.setAdapter(activity.adapter);
                        activity.list.addAll(data);
                        activity.adapter.notifyDataSetChanged();
                    }
                } else {
                    // For example, pageIndex 3 with an empty array leaves the list as it is and
                    // shows "全部加载完毕".
                    if (data.size() < 1) {
                        ToastUtils.show("全部加载完毕");
                    } else {
                        activity.list.addAll(data);
                        activity.adapter.notifyDataSetChanged();
                        // Totals are refreshed only when a later page adds rows, not on page 1.
                        activity.refreshTotals();
                    }
                }
            } else if ("0".equals(result.getString("s"))) {
                // Code "0" swaps in a no-data view carrying "m" only when nothing is shown yet;
                // otherwise a toast keeps the existing rows.
                if (activity.adapter == null || activity.list.isEmpty()) {
                    activity.listOrder.setAdapter(new NoDataAdapter(activity.activity, result.getString("m"), R.mipmap.bill_no_data, null));
                } else {
                    ToastUtils.show(result.getString("m"));
                }
            } else if ("2".equals(result.getString("s"))) {
                AuthDialogHelper.handleAuthStatus(activity.activity, result.getString("auth"));
            } else {
                ToastUtils.show(result.getString("m"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike the detail callbacks, a parse error here also shows the data_error toast.
            ToastUtils.show(R.string.data_error);
        } finally {
            // Runs after every branch so the footer and refresh indicator never stay up.
            activity.removeFooter();
            activity.listOrder.stopRefresh();
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        activity.listOrder.stopRefresh();
        activity.removeFooter();
        // On network failure an empty list gets a no-data view with the wifi image and
        // server_error, while a filled list keeps its rows and shows a toast.
        if (activity.adapter == null || activity.list.isEmpty()) {
            activity.listOrder.setAdapter(new NoDataAdapter(activity.activity, R.string.server_error, R.mipmap.wifi, null));
        } else {
            ToastUtils.show(R.string.server_error);
        }
    }
}
