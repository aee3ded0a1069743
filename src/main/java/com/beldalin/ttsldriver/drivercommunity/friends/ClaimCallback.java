/*
 * Handles the server reply to a claim request sent from LingQuActivity: the plain JSON body is
 * routed on its "s" field. On "1" the unclaimed frame is swapped for the claimed one, the activity
 * publishes a dynamic and broadcasts "LingquSucess"; "0" toasts the server's "m" and "2" passes
 * "auth" to AuthDialogHelper. The dialog passed in is dismissed on every path: success, parse
 * error or network failure.
 */
package com.beldalin.ttsldriver.drivercommunity.friends;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class ClaimCallback extends RequestCallBack<String> {

    private final LingQuActivity activity;
    private final Dialog dialog;

    ClaimCallback(LingQuActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            // Unlike FriendsListCallback, the body is parsed as is, with no DES decryption.
            JSONObject jsonInvite = JSONObject.parseObject(responseInfo.result);

            if ("1".equals(jsonInvite.getString("s"))) {
                this.activity.unclaimedFrame.setVisibility(View.GONE);
                this.activity.claimedFrame.setVisibility(View.VISIBLE);

                this.activity.publishDynamic();

                // The position and phone extras are copied from the activity's own fields at reply
                // time.
                this.activity.sendBroadcast(new Intent("LingquSucess")
                        .putExtra("position", this.activity.position)
                        .putExtra("phone", this.activity.phone));
            } else if ("0".equals(jsonInvite.getString("s"))) {
                ToastUtils.show(jsonInvite.getString("m"));
            } else if ("2".equals(jsonInvite.getString("s"))) {
                AuthDialogHelper.handleAuthStatus(this.activity.activity, jsonInvite.getString("auth"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (this.dialog != null && this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ToastUtils.show(R.string.server_error);

        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

}
