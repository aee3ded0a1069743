/*
 * Submits the SMS code typed in smCodeEt to chkSmsCodeUrl with the shared request parameters,
 * showing a loading dialog and handing the reply to SmsCodeVerifyCallback.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.view.View;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.util.DialogUtils;

class SmsCodeVerifyClickListener implements View.OnClickListener {

    /**
     * Package-visible so SmsCodeVerifyCallback can reach the activity and its dialog.
     */
    final HdbPwdSetActivity activity;

    SmsCodeVerifyClickListener(HdbPwdSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 提交短信验证码
        activity.dialog = DialogUtils.createLoadingDialog(activity.mActivity, "正在校验短信验证码...", false);
        // The dialog is stored on the activity before posting, so the callback dismisses this same
        // instance; each click replaces it with a new one.
        activity.dialog.show();
        AjaxParams chkSmsCodeParams = RequestParamsFactory.createParams(activity.mActivity);
        chkSmsCodeParams.put("sms", activity.smCodeEt.getText().toString());
        FinalHttp fhHttp = new FinalHttp();
        fhHttp.post(activity.chkSmsCodeUrl, chkSmsCodeParams,
                new SmsCodeVerifyCallback(this));
    }
}
