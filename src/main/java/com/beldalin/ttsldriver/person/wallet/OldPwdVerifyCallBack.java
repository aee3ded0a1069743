/*
 * Handles the server reply to verifying the wallet's old password in HdbPwdSetActivity. On the
 * success code it hides the old-password panel and shows the first new-password panel. It also
 * records the step as pwd_step_newpwd1, changes the title and opens the password window. The
 * password-error code, any other code, a missing RespCode or bad JSON each clear the old-password
 * entry; all but bad JSON also show a message. The progress dialog is dismissed at the end of both
 * onSuccess and onFailure.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.util.Log;
import android.view.View;

import com.beldalin.ttsldriver.bean.HdbErrorCode;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class OldPwdVerifyCallBack extends AjaxCallBack {
    final HdbPwdSetActivity activity;

    OldPwdVerifyCallBack(HdbPwdSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
        handleResponse((String)obj);
    }

    public void handleResponse(String str){
        try {

            JSONObject jsonObject = new JSONObject(str);
            // Without RespCode, the raw reply text itself is shown as the toast.
            if(jsonObject.has("RespCode")){
                String retcode = jsonObject.getString("RespCode");
                if (HdbErrorCode.SUCCESS.val().equals(retcode)){
                        //重置密码界面显示以及点击事件
                  activity.pwdOldPanelLay.setVisibility(View.GONE);
                  activity.pwd1PanelLay.setVisibility(View.VISIBLE);
                  activity.pwd_current_step = "pwd_step_newpwd1";
                  activity.tv_title.setText("设置钱包密码");
                  activity.openPwdWin(24577);
                }else if(HdbErrorCode.PWD_ERROR.val().equals(retcode)){
                    ToastUtils.show("密码输入错误，请重新输入");
                    activity.clearOldPwd();
                }else {
                    activity.clearOldPwd();
                    ToastUtils.show(jsonObject.getString("ErrMsg"));
                }
            }else {
                activity.clearOldPwd();
                ToastUtils.show(str);
            }
        } catch (JSONException e) {
            activity.clearOldPwd();
            e.printStackTrace();
            Log.e("msg",e.getMessage());
        }
        // Placed after the try, so the dialog is dismissed whether or not the reply parsed.
        if(activity.dialog.isShowing()){
            activity.dialog.dismiss();
        }

    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        activity.clearOldPwd();
          ToastUtils.show("网络超时，请重试");
        if(activity.dialog.isShowing()){
            activity.dialog.dismiss();
        }
    }
}
