package com.beldalin.ttsldriver.person;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * Handles a server reply for ConcatersListActivity by its status field "s". Status "1" toasts the
 * "rk" text, "2" passes the "auth" value to AuthDialogHelper, and any other value toasts "m". Both
 * success and failure dismiss the activity's progress dialog.
 */
class ConcatersListCallBack extends AjaxCallBack {
    final ConcatersListActivity activity;

    ConcatersListCallBack(ConcatersListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        parseConcaterResult((String) t);
    }


    public void parseConcaterResult(String msg) {
        // This calls the base class's onSuccess directly rather than this class's override, so the
        // parse is not re-entered.
        super.onSuccess(msg);
        JSONObject json;
        try {
            json = JSON.parseObject(msg);
            if ("1".equals(json.getString("s"))) {
                ToastUtils.show(json.getString("rk"));
            } else if ("2".equals(json.getString("s"))) {
                AuthDialogHelper.handleAuthStatus(activity.mContext, json.getString("auth"));
            } else {
                ToastUtils.show(json.getString("m"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The dismiss is in finally so the dialog closes even when the body is not valid JSON.
            activity.dialog.dismiss();
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);
        // On failure the dialog is closed first, then the generic server error toast is shown.
        activity.dialog.dismiss();
        ToastUtils.show(R.string.server_error);
    }
}
