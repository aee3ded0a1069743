/*
 * Handles the wallet summary reply for MyWalletActivity. A status "s" of "1" shows the red-packet
 * balance and count, then calls initWalletBaseData and leaves the loading dialog open. A status of
 * "2" passes the auth field to AuthDialogHelper. Any other status and any transport failure switch
 * to the failure view and close the dialog, while bad JSON only shows a toast and closes the
 * dialog.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.view.View;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.LogUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class WalletInfoCallback extends AjaxCallBack {

    private final MyWalletActivity activity;

    WalletInfoCallback(MyWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object r) {
        parseWalletInfo((String) r);
    }

    public void parseWalletInfo(String result) {
        super.onSuccess(result);
        LogUtils.printOut("钱包信息-->", result);
        try {
            org.json.JSONObject json = new org.json.JSONObject(result);
            if (json.has("s") && "1".equals(json.getString("s"))) {
                // A missing rbl or gfcnt is shown as "0" instead of failing.
                String rbl = json.optString("rbl", "0");
                String gfcont = json.optString("gfcnt", "0");
                activity.rperTv.setText(rbl);
                activity.fre_godTv.setText(gfcont);

                // initWalletBaseData is reached only after a successful status, so the base data
                // is never loaded when this read fails.
                activity.initWalletBaseData();
            } else if (json.has("s") && "2".equals(json.getString("s"))) {
                String auth = json.optString("auth");
                AuthDialogHelper.handleAuthStatus(activity, auth);
                if (activity.dialog.isShowing()) {
                    activity.dialog.dismiss();
                }
            } else {
                ToastUtils.show("获取红包余额失败");
                activity.sl_data.setVisibility(View.GONE);
                activity.ll_fail.setVisibility(View.VISIBLE);
                if (activity.dialog.isShowing()) {
                    activity.dialog.dismiss();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse error shows data_error without switching to the failure view, so previously
            // shown values stay visible.
            ToastUtils.show(R.string.data_error);
            if (activity.dialog.isShowing()) {
                activity.dialog.dismiss();
            }
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);
        activity.sl_data.setVisibility(View.GONE);
        activity.ll_fail.setVisibility(View.VISIBLE);
        ToastUtils.show(R.string.server_error);
        if (activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
    }
}
