/*
 * Handles the reply to requesting an SMS verification code in HdbPwdSetActivity. When s is "1", it
 * shows a success toast and fills smscodeTv with the reply's cd value. Otherwise, and on network
 * failure, it cancels the activity's countdown timer time. It also re-enables getSmCodeBtn,
 * relabels it for another request and shows a message.
 */
package com.beldalin.ttsldriver.person.wallet;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class SmsCodeCallBack extends AjaxCallBack {
    final HdbPwdSetActivity activity;

    SmsCodeCallBack(HdbPwdSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
        handleResponse((String)obj);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);
        activity.time.cancel();
         activity.getSmCodeBtn.setEnabled(true);
        activity.getSmCodeBtn.setText("重新获取");
        ToastUtils.show(strMsg);
    }

    public void handleResponse(String str){
        super.onSuccess(str);
        try {
            JSONObject jsonObject = new JSONObject(str);
            // equalsIgnoreCase is used, so s must be present and equal to "1" for the success
            // branch. A missing s falls through to the retry branch.
            if(jsonObject.has("s")&&jsonObject.getString("s").equalsIgnoreCase("1")){
                ToastUtils.show(R.string.get_verifycode_success);
                activity.smscodeTv.setText(jsonObject.getString("cd"));
            }else{
                activity.time.cancel();
                activity.getSmCodeBtn.setEnabled(true);
                activity.getSmCodeBtn.setText("重新获取");
                // optString falls back to the opt_failed resource text when the reply has no m.
                ToastUtils.show(jsonObject.optString("m", activity.getString(R.string.opt_failed)));
            }
        } catch (JSONException e) {
            // A JSON parse error only prints the stack trace. The timer is not cancelled and the
            // button is not re-enabled on this path.
            e.printStackTrace();
        }
    }
}
