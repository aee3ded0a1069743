/*
 * Handles the prize-claim reply through the afinal AjaxCallBack API; onSuccess casts the result to
 * String and hands it to handleResponse. With "s" 1 and "status" 1 it shows a success dialog
 * naming the configured prize and reloads invite info. "s" 2 goes to AuthDialogHelper, and other
 * outcomes toast "m" when it is non-empty. The loading dialog is dismissed both here and on
 * network failure.
 */
package com.beldalin.ttsldriver.drivercommunity.friends;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppConfigStore;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

class PrizeCallback extends AjaxCallBack {

    final FriendsActivity activity;
    private final Dialog dialog;

    PrizeCallback(FriendsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object result) {
        handleResponse((String) result);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        ToastUtils.show(R.string.server_error);
    }

    public void handleResponse(String result) {
        super.onSuccess(result);

        try {
            JSONObject json = JSON.parseObject(result);
            // parseObject returns null for an empty body. Throwing JSONException sends that case
            // to the data-error toast below.
            if (json == null) {
                throw new JSONException("empty response");
            }

            // getIntValue gives 0 for a missing "s", which falls through to the final else.
            if (json.getIntValue("s") == 1) {
                if (json.getInteger("status") == 1) {
                    final Dialog ok = new Dialog(this.activity.activity);
                    View okView = this.activity.getLayoutInflater().inflate(R.layout.get_ipone6_ok, null);
                    TextView temp = (TextView) okView.findViewById(R.id.tv_tips);
                    temp.setText("恭喜您\n" + AppConfigStore.getInstance().getShurenPeizhi().getPrizeName() + "领取成功");
                    ok.setContentView(okView);
                    // Not cancelable, so the dialog closes only through the tv_look click, which
                    // leads to the voucher page.
                    ok.setCancelable(false);
                    temp = (TextView) okView.findViewById(R.id.tv_look);
                    temp.setOnClickListener(new PrizeDialogClickListener(this, ok));
                    ok.show();
                    // Reloading starts right after the dialog is shown, not after it closes.
                    this.activity.loadInvitedInfo();
                } else {
                    if (!TextUtils.isEmpty(json.getString("m"))) {
                        ToastUtils.show(json.getString("m"));
                    }
                }

            } else if (json.getIntValue("s") == 2) {
                AuthDialogHelper.handleAuthStatus(this.activity.activity, json.getString("auth"));
            } else {
                if (!TextUtils.isEmpty(json.getString("m"))) {
                    ToastUtils.show(json.getString("m"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.show(R.string.data_error);
        } finally {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

}
