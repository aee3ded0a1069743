/*
 * Handles each page of the passed-theme list request for PassedThemeListActivity. When s equals
 * "1", tct is stored as the total count, and the parsed da array is appended to activeList, with a
 * new adapter created on page 1. If the total is zero or da is empty, an empty-state adapter is
 * shown instead. Status "0" and network failure toast a message when rows are already visible, or
 * show it as the empty view when not; status "2" goes to the auth dialog helper.
 */
package com.beldalin.ttsldriver.drivercommunity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.ActiveBean;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.NoDataAdapter;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

class PassedThemeLoadCallBack extends AjaxCallBack {
    final PassedThemeListActivity activity;

    PassedThemeLoadCallBack(PassedThemeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        handleResponse((String) t);
    }

    public void handleResponse(String str) {
        try {
            JSONObject jobj = JSON.parseObject(str);

            if (jobj.containsKey("s") && "1".equals(jobj.getString("s"))) {
                // parseInt throws on a missing or non-numeric tct, which the catch below turns
                // into a data-error toast.
                activity.totalCount = Integer.parseInt(jobj.getString("tct"));
                // A zero total or an empty da sends the list to the no-data view on any page,
                // replacing the adapter that held earlier rows.
                if (activity.totalCount != 0
                        && !StringUtils.isEmptyOrNull(jobj
                        .getString("da"))) {
                    // Page 1 clears the shared list and binds a new adapter, so a refresh starts
                    // over. Later pages expect activity.adapter to be set already.
                    if (activity.currentPage == 1) {
                        activity.activeList.clear();
                        activity.adapter = new PassedThemeAdapter(activity,
                                activity.activeList);
                        activity.listView.setAdapter(activity.adapter);
                    }
                    List<ActiveBean> data = JSON.parseArray(
                            jobj.getString("da"), ActiveBean.class);
                    activity.activeList.addAll(data);

                    // Divider height is 1 for real rows and 0 for the placeholder views.
                    activity.listView.setDividerHeight(1);
                    activity.adapter.notifyDataSetChanged();

                } else {
                    activity.listView.setDividerHeight(0);
                    activity.listView
                            .setAdapter(new NoDataAdapter(
                                    activity.activity, "暂无数据",
                                    R.mipmap.nograd,
                                    null));
                }

            } else if ("0".equals(jobj.getString("s"))) {
                // Rows already on screen are kept and the m message only toasts; with no rows, the
                // message becomes the empty view.
                if (activity.adapter != null
                        && !activity.adapter.getItems().isEmpty()) {
                    ToastUtils.show(jobj.getString("m"));
                } else {
                    activity.listView.setDividerHeight(0);
                    activity.listView.setAdapter(new NoDataAdapter(
                            activity.activity, jobj.getString("m"),
                            R.mipmap.wifi,
                            null));
                }
            } else if ("2".equals(jobj.getString("s"))) {
                // Status 2 passes the auth field to AuthDialogHelper and leaves the list
                // unchanged.
                AuthDialogHelper.handleAuthStatus(activity.activity, jobj.getString("auth"));
            } else {
                // Any other status only toasts the m field.
                ToastUtils.show(jobj.getString("m"));
            }
        } catch (Exception e) {
            // Any parse or binding exception in the branches above lands here.
            e.printStackTrace();
            ToastUtils.show(R.string.data_error);
        } finally {
            // The finally block runs on every path, so loading and pull-to-refresh are always
            // ended, even after an exception.
            activity.finishLoading();
            activity.listView.stopRefresh();
        }

    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        activity.listView.stopRefresh();
        activity.finishLoading();
        // Mirrors the status-0 branch but with a fixed server-error message.
        if (activity.adapter != null && !activity.adapter.getItems().isEmpty()) {
            ToastUtils.show(R.string.server_error);
        } else {
            activity.listView.setDividerHeight(0);
            activity.listView.setAdapter(new NoDataAdapter(
                    activity.activity, R.string.server_error,
                    R.mipmap.wifi,
                    null));
        }
    }
}
