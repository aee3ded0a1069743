/*
 * Loads and shows one bill's details. The response is DES-decrypted with DesUtil, parsed as JSON,
 * and its "s" status chooses what happens: fill CurrentBillActivity's views, show the failure
 * layout, or pass an auth value to AuthDialogHelper. Besides the views, it writes the activity's
 * baozhangMoney and mTimer fields. On every path (any status, an exception or a network failure)
 * the loading dialog given to the constructor is dismissed.
 */
package com.beldalin.ttsldriver.person.pay;

import android.app.Dialog;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.e6.hdcdes.DesUtil;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

class BillDetailCallback extends AjaxCallBack<String> {
    final CurrentBillActivity activity;
    final Dialog dialog;

    BillDetailCallback(CurrentBillActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Any exception from decrypting, parsing or converting a number falls into the catch, which
     * shows the data-error toast and the failure layout; the finally then dismisses the dialog
     * either way.
     */
    public void handleBillResponse(String t) {
        try {
            String t_temp = DesUtil.decrypt(t);
            JSONObject jsonObject = JSON.parseObject(t_temp);
            String s = jsonObject.getString("s");
            if ("1".equals(s)) {
                // "da" is read as a string first, so an absent or empty object gives a toast
                // instead of filling views; this branch leaves the loaded and failed layouts as
                // they were.
                if (!StringUtils.isEmptyOrNull(jsonObject.getString("da"))) {
                    JSONObject jsonObject_da = jsonObject.getJSONObject("da");

                    activity.tv_from.setText(jsonObject_da.getString("fc"));
                    activity.tv_to.setText(jsonObject_da.getString("tc"));
                    activity.tv_price.setText(jsonObject_da.getString("prc"));

                    activity.tv_start_time.setText(jsonObject_da.getString("dtm"));

                    String gsinfo = jsonObject_da.getString("gsinfo");
                    if (!StringUtils.isEmptyOrNull(gsinfo)) {
                        activity.tv_goods_info.setText(gsinfo);
                    } else {
                        activity.tv_goods_info.setText("无");
                    }
                    activity.tv_corp_name.setText(jsonObject_da.getString("cpna"));
                    // The deposit is stored on the activity, not only shown; the label appends 元,
                    // so "200" displays as "200元".
                    activity.baozhangMoney = jsonObject_da.getString("sdpost");
                    activity.tv_baozhangjin.setText(activity.baozhangMoney + "元");

                    String lastTimestamp = jsonObject_da.getString("ltm");
                    if (!StringUtils.isEmptyOrNull(lastTimestamp)) {
                        // A non-numeric "ltm" throws NumberFormatException and reaches the catch.
                        // "0" only toasts that the order expired; "90000" starts a countdown of
                        // 90000 that ticks every 1000.
                        Long time = Long.parseLong(lastTimestamp);
                        if (time == 0) {
                            ToastUtils.show("订单已过期！");
                        } else {
                            // A running timer is cancelled before it is replaced, so a repeated
                            // response does not leave two countdowns updating the screen.
                            if (activity.mTimer != null) {
                                activity.mTimer.cancel();
                            }
                            activity.mTimer = new CountdownTimer(activity, Long.parseLong(jsonObject_da.getString("ltm")), 1000L);
                            activity.mTimer.start();
                        }
                    } else {
                        ToastUtils.show("订单已过期！");
                    }
                    activity.linear_loading_failed.setVisibility(View.GONE);
                    activity.sc_data.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.show("暂无运单详情");
                }
            } else if ("0".equals(s)) {
                activity.linear_loading_failed.setVisibility(View.VISIBLE);
                activity.sc_data.setVisibility(View.GONE);
            } else if ("2".equals(s)) {
                AuthDialogHelper.handleAuthStatus(activity.mActivity, jsonObject.getString("auth"));
            }
        } catch (Exception e) {
            ToastUtils.show(R.string.data_error);
            activity.linear_loading_failed.setVisibility(View.VISIBLE);
            activity.sc_data.setVisibility(View.GONE);
        } finally {
            dialog.dismiss();
        }
    }

    @Override
    public void onSuccess(String t) {
        handleBillResponse(t);
    }

    /**
     * A network failure shows the same failure layout as status "0".
     */
    @Override
    public void onFailure(Throwable t, String strMsg) {
        activity.linear_loading_failed.setVisibility(View.VISIBLE);
        activity.sc_data.setVisibility(View.GONE);
        dialog.dismiss();
    }
}
