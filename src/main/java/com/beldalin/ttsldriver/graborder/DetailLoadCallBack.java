/*
 * Handles the order detail request. On success it dismisses the loading dialog and parses the JSON
 * reply with fastjson. When status s is "1", it starts the countdown, copies each field of the
 * nested "da" object into the activity's string map and calls initView to render it. Other
 * statuses show the server message or, for "2", pass the "auth" value to AuthDialogHelper. A parse
 * error or a network failure ends with the loading dialog dismissed and a toast.
 */
package com.beldalin.ttsldriver.graborder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.LogUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

class DetailLoadCallBack extends AjaxCallBack {

    final GrabOrderDetailActivity activity;

    DetailLoadCallBack(GrabOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        parseDetail((String) t);
    }

    public void parseDetail(String t) {
        activity.prodia.dismiss();
        LogUtils.printOut("GrabOrderDetaiActivity--->>", t);
        JSONObject jsonobject;
        try {
            jsonobject = JSON.parseObject(t);
            if (jsonobject.containsKey("s") && "1".equals(jsonobject.getString("s"))) {
                // The da value is read as text and parsed a second time into its own object.
                JSONObject j = JSON.parseObject(jsonobject.getString("da"));

                // Only this branch posts the first tick, so a failed or rejected load never starts
                // the countdown.
                activity.handler_timeCurrent.sendEmptyMessageDelayed(0, 1000);        // 请求成功时才启动定时器
                activity.map.put("id", j.getString("id"));
                activity.map.put("fc", j.getString("fc"));
                activity.map.put("tc", j.getString("tc"));
                activity.map.put("gn", j.getString("gn"));
                activity.map.put("gw", j.getString("gw"));
                activity.map.put("vt", j.getString("vt"));
                activity.map.put("vl", j.getString("vl"));
                activity.map.put("dt", j.getString("dt"));
                activity.map.put("cpna", j.getString("cpna"));
                activity.map.put("rmk", j.getString("rmk"));
                // ln and lp are what DetailCallClickListener reads later for the call dialog.
                activity.map.put("ln", j.getString("ln"));
                activity.map.put("lp", j.getString("lp"));
                activity.map.put("prc", j.getString("prc"));
                activity.map.put("sendmoney", j.getString("sendmoney"));
                activity.map.put("sendoilcard", j.getString("sendoilcard"));
                activity.map.put("topay", j.getString("topay"));
                activity.map.put("receiptmoney", j.getString("receiptmoney"));
                // A missing, empty or literal "null" cdown is stored as "0", so this path always
                // leaves a value under cdown.
                if (j.getString("cdown") == null || "".equals(j.getString("cdown")) || "null".equals(j.getString("cdown"))) {
                    activity.map.put("cdown", "0");
                } else {
                    activity.map.put("cdown", j.getString("cdown"));
                }
                activity.map.put("dpic", j.getString("dpic"));
                activity.map.put("isoffer", j.getString("isoffer"));
                activity.map.put("offertp", j.getString("offertp"));
                activity.map.put("isgrab", j.getString("isgrab"));

                // initView runs only after every key above is in the map.
                activity.initView();

            } else if ("0".equals(jsonobject.getString("s"))) {
                ToastUtils.show(jsonobject.getString("m"));
            } else if ("2".equals(jsonobject.getString("s"))) {
                // Status "2" is an authorization state, handled by AuthDialogHelper instead of a
                // toast.
                AuthDialogHelper.handleAuthStatus(activity, jsonobject.getString("auth"));
            } else {
                // Any status other than "0", "1" or "2" also just toasts the message m.
                ToastUtils.show(jsonobject.getString("m"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.prodia.dismiss();
            // Reached for a reply that is not JSON, or for s "1" without a da object, since
            // reading fields from the null result throws.
            ToastUtils.show(R.string.data_error);
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        // Network failure: a server-error toast, and the loading dialog is closed.
        ToastUtils.show(R.string.server_error);
        activity.prodia.dismiss();
    }

}
