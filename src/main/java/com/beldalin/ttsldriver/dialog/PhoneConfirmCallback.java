/*
 * HTTP callback for ConfirmPhoneDialog's phone check. On success it dismisses the dialog's inner
 * dialog, parses the body as JSON with fastjson and branches on the field "s". A value of "1"
 * opens ModifyPhoneDialog and finishes ConfirmPhoneDialog, "2" passes the "auth" field to
 * AuthDialogHelper.handleAuthStatus, and any other value shows the "m" field as a toast. On
 * failure it dismisses the same inner dialog and shows the server error string.
 */
package com.beldalin.ttsldriver.dialog;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

class PhoneConfirmCallback extends AjaxCallBack {
    final ConfirmPhoneDialog dialog;

    PhoneConfirmCallback(ConfirmPhoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object t) {
        handleResponse((String) t);
    }

    public void handleResponse(String t) {
        super.onSuccess(t);
        dialog.dialog.dismiss();
        try {
            JSONObject json = JSON.parseObject(t);
            if ("1".equals(json.getString("s"))) {
                Intent intent = new Intent(dialog, ModifyPhoneDialog.class);
                dialog.startActivity(intent);
                dialog.finish();
            } else if ("2".equals(json.getString("s"))) {
                AuthDialogHelper.handleAuthStatus(dialog,
                        json.getString("auth"));
            } else
                ToastUtils.show(json.getString("m"));
        } catch (Exception e) {
            // A malformed body is only logged; the dialog has already been dismissed, so the user
            // sees no further message.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);
        dialog.dialog.dismiss();
        ToastUtils.show(R.string.server_error);
    }
}
