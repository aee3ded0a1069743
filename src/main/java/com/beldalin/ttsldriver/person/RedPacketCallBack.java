/*
 * Handles the red-packet balance reply for MyInfoFragment. Status "1" shows the amount and starts
 * the wallet balance load, status "2" hands the auth value to AuthDialogHelper, and other replies
 * or failures show a toast.
 */
package com.beldalin.ttsldriver.person;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.LogUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class RedPacketCallBack extends AjaxCallBack {

    final MyInfoFragment owner;

    RedPacketCallBack(MyInfoFragment fragment) {
        owner = fragment;

    }

    @Override
    public void onSuccess(Object o) {
        // The reply is cast to String, so a non-string body throws ClassCastException.
        handleBalanceResponse((String) o);
    }

    /**
     * 处理红包余额
     */
    public void handleBalanceResponse(String result) {
        super.onSuccess(result);
        LogUtils.printOut("钱包信息-->", result);
        try {
            JSONObject json = new JSONObject(result);
            // The wallet balance is requested only after a successful reply; a missing "rbl" value
            // is shown as "0".
            if (json.has("s") && "1".equals(json.getString("s"))) {
                String gftVchrMoney = json.optString("rbl", "0");
                String gftVchrNum = json.optString("gfcnt", "0");
                //设置红包信息
                owner.redEnvelopeText.setText("￥" + gftVchrMoney);
                //接下来加载钱包余额
                owner.loadWalletBalance();
            } else if (json.has("s") && "2".equals(json.getString("s"))) {
                String situation = json.optString("auth");
                AuthDialogHelper.handleAuthStatus(owner.activity, situation);
            } else {
                ToastUtils.show("获取红包余额失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.show(R.string.data_error);
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        // Any request failure shows the server-error toast and leaves the balances unchanged.
        super.onFailure(t, strMsg);
        ToastUtils.show(R.string.server_error);
    }
}
