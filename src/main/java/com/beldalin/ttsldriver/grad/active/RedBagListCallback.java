/*
 * Handles the page-1 response for a refresh. When s is 1 it replaces the shared list and stores
 * the message, total count and browser address on the activity. It then either fills rows through
 * initListData or shows the empty placeholder. When s is 2 the auth value goes to the auth dialog
 * helper, and any other value toasts m. The pull-to-refresh indicator is stopped in every case.
 */
package com.beldalin.ttsldriver.grad.active;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.LogUtils;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

class RedBagListCallback extends AjaxCallBack {
    final RadBagListActivity activity;

    RedBagListCallback(RadBagListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        String data = (String) t;
        handleResponse(data);
    }

    public void handleResponse(String data){
        super.onSuccess(data);
        LogUtils.logContextInfo(activity.mContext, data);

        try {
            JSONObject json = JSON.parseObject(data);
            if(json.containsKey("s") && "1".equals(json.getString("s"))){
                // Cleared before parsing so that a refresh replaces rows instead of appending to
                // them.
                activity.list.clear();
                activity.redMsg = json.getString("m");
                activity.RecordCount = json.getIntValue("tCt");
                activity.webUrl = json.getString("url");

                String da = json.getString("da");
                if(0 != activity.RecordCount && !StringUtils.isEmptyOrNull(da)){
                    activity.initListData(da);
                    // Reattaches the real adapter in case noDataShow replaced it on an earlier
                    // empty load.
                    activity.listview.setAdapter(activity.adapter);
                } else { // 没有数据
                    activity.noDataShow();
                    activity.removeFoot();
                }
            }
            else if("2".equals(json.getString("s"))){
                activity.removeFoot();
                AuthDialogHelper.handleAuthStatus(activity.mContext, json.getString("auth"));
            }
            else{
                activity.removeFoot();
                ToastUtils.show(json.getString("m"));
            }
        } catch (JSONException e) {
            // A JSON error is only logged; other exceptions also remove the footer, and the
            // finally block still stops the refresh.
            Log.e("msg", e.getMessage());
        }catch (Exception e) {
            activity.removeFoot();
        } finally {
            activity.listview.stopRefresh();
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);
        ToastUtils.show(R.string.server_error);
        activity.listview.stopRefresh();
        activity.removeFoot();
    }
}
