/*
 * Loads the tools list for ToolsActivity. On status "1" it caches the raw "da" JSON in
 * AppConfigStore, replaces the activity's list with the parsed ToolsBean items and refreshes the
 * adapter. Status "0" toasts "m", and "2" calls AuthDialogHelper with an empty auth value. The
 * loading dialog is dismissed after both success and failure.
 */
package com.beldalin.ttsldriver.person;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.application.AppConfigStore;
import com.beldalin.ttsldriver.bean.ToolsBean;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.LogUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

class ToolsListCallBack extends AjaxCallBack {
    final ToolsActivity activity;

    ToolsListCallBack(ToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        parseToolsResult((String) t);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);
        DialogUtils.dismissDialog(activity.loadingDialog);
    }

    public void parseToolsResult(String msg) {
        // This calls the base class's onSuccess directly rather than this override, so the parse
        // is not re-entered.
        super.onSuccess(msg);
        LogUtils.log("tools-->>", msg);
        JSONObject json;
        try {
            json = JSON.parseObject(msg);
            if ("1".equals(json.getString("s"))) {
                String data = json.getString("da");
                // The raw "da" string is stored as received, before it is parsed into beans.
                AppConfigStore.getInstance().setSmallTools(data);
                // The list is cleared and refilled in place, so an adapter holding this same list
                // sees the new items on notifyDataSetChanged.
                activity.list.clear();
                activity.list.addAll(JSON.parseArray(data, ToolsBean.class));
                activity.myAdapter.notifyDataSetChanged();
            } else if ("0".equals(json.getString("s"))) {
                ToastUtils.show(json.getString("m"));
            } else if ("2".equals(json.getString("s"))) {
                AuthDialogHelper.handleAuthStatus(activity.mActivity, "");
            }
        } catch (Exception e) {
        } finally {
            // The dismiss is in finally so the loading dialog closes even when parsing throws.
            DialogUtils.dismissDialog(activity.loadingDialog);
        }
    }
}
