/*
 * Handles the server reply to completing a bill: parses the JSON body, and on status "1" shows its
 * message, marks the activity result as OK and goes back; otherwise it only shows the message.
 */
package com.beldalin.ttsldriver.grad;

import android.app.Activity;
import android.util.Log;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class BillCompleteCallBack extends AjaxCallBack {
    final CompleteBillActivity activity;

    BillCompleteCallBack(CompleteBillActivity paramCompleteBillActivity) {
        this.activity = paramCompleteBillActivity;
    }

    public void onFailure(Throwable paramThrowable, String paramString) {
        this.activity.dialog.dismiss();
        ToastUtils.show(R.string.server_error);
    }

    public void onSuccess(Object paramObject) {
        handleResponse((String) paramObject);
    }

    public void handleResponse(String result) {
        try {
            JSONObject localJSONObject = new JSONObject(result);
            // Status "s" is compared as a string, so only exactly "1" counts as success; a missing
            // key throws JSONException and lands in the catch.
            if ("1".equals(localJSONObject.getString("s"))) {
                ToastUtils.show(localJSONObject.getString("m"));
                this.activity.setResult(Activity.RESULT_OK);
                this.activity.toBack();
            } else {
                ToastUtils.show(localJSONObject.getString("m"));
            }
        } catch (JSONException localJSONException) {
            Log.e("msg", localJSONException.getMessage());
        } finally {
            // The progress dialog is dismissed whatever the parse outcome, including errors.
            this.activity.dialog.dismiss();
        }
    }
}
