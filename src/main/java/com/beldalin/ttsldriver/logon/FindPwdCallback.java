/*
 * Handles the reply to the password-reset request sent from the find-password screen. A reply
 * whose "s" field is 1 shows a success toast and goes back through toBack. Any other value shows
 * the server's "m" text, or a generic failure text when "m" is absent. A transport failure or an
 * unparsable body also ends in an error toast, and every path dismisses the activity's progress
 * dialog pd.
 */
package com.beldalin.ttsldriver.logon;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class FindPwdCallback extends AjaxCallBack {
    final FindPwdActivity activity;

    FindPwdCallback(FindPwdActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onSuccess(Object o) {
        parseResponse((String) o);
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        ToastUtils.show(R.string.server_error);
        DialogUtils.dismissDialog(activity.pd);

    }

    public void parseResponse(String t) {
        super.onSuccess(t);

        try {
            JSONObject reader = new JSONObject(t);

            // optInt yields 0 when "s" is missing or not a number, so such a reply counts as a
            // failure.
            if (reader.optInt("s") == 1) {
                ToastUtils.show(R.string.reset_password_success);
                activity.toBack();
            } else {
                ToastUtils.show(reader.optString("m", activity.getString(R.string.opt_failed)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.show(activity.getString(R.string.opt_failed));
        } finally {
            DialogUtils.dismissDialog(activity.pd);
        }
    }
}
