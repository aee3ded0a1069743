/*
 * Interprets the server reply to SetWaitingActivty's set-waiting request and records the result in
 * AppConfigStore's jiehuo status and need-jiehuo flag. Status 0 sets jiehuo status to 1, then
 * either opens MainActivity when fromWhere is "fromStart" or loads matched goods with the reply's
 * dirc. Statuses 1 and 2 show the waiting panel, set status 0 and clear the flag, while any other
 * status shows the panel but sets the flag. An s of 2 hands the auth field to AuthDialogHelper. A
 * network failure toasts a server error and finishes the activity.
 */
package com.beldalin.ttsldriver.main;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppConfigStore;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

class SetWaitingCallBack extends AjaxCallBack<Object> {

    final SetWaitingActivty activity;

    SetWaitingCallBack(SetWaitingActivty activty) {
        this.activity = activty;
    }

    @Override
    public void onSuccess(Object paramObject) {
        handleResponse((String)paramObject);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        
        ToastUtils.show(R.string.server_error);
        
        // Only when coming from the launch screen is MainActivity started before finishing, so
        // that flow continues to the main screen.
        if ("fromStart".equals(activity.fromWhere)) {
            activity.startActivity(new Intent(activity.mContext, MainActivity.class));
        }
        activity.finish();
    }

    public void handleResponse(String result) {
        // Passes the raw result to the base AjaxCallBack before parsing.
        super.onSuccess(result);
        try {
            JSONObject resultObj = JSON.parseObject(result);
            // getInteger returns a boxed value, so a missing s or status throws on unboxing and
            // ends in the opt_failed toast below.
            if (resultObj.getInteger("s") == 1) {
                int status = resultObj.getInteger("status");
                if (status == 0) {
                    // 解除集货成功
                    AppConfigStore.getInstance().setJiehuoStatus(1);
                    AppConfigStore.getInstance().setNeedJieHuo(false);
                    if ("fromStart".equals(activity.fromWhere)) { //从启动页面过来的
                        activity.startActivity(new Intent(activity.mContext, MainActivity.class));
                        activity.finish();
                    } else {
                        // The loading dialog is not dismissed on this path; it is handed to
                        // getMatchedGoods along with dirc.
                        String dirc = resultObj.getString("dirc");
                        activity.getMatchedGoods(activity.loadingDialog, dirc);
                    }
                } else if (status == 2) {
                    // 待命中
                    AppHelper.dismissSafely(activity.loadingDialog);
                    activity.ll_setwaiting.setVisibility(View.VISIBLE);
                    AppConfigStore.getInstance().setJiehuoStatus(0);
                    AppConfigStore.getInstance().setNeedJieHuo(false);
                    // Status 2 from the launch screen also moves on to MainActivity; status 1
                    // stays on this screen.
                    if ("fromStart".equals(activity.fromWhere)) { //从启动页面过来的
                        activity.startActivity(new Intent(activity.mContext, MainActivity.class));
                        activity.finish();
                    }
                } else if (status == 1) {
                    AppHelper.dismissSafely(activity.loadingDialog);
                    activity.ll_setwaiting.setVisibility(View.VISIBLE);
                    AppConfigStore.getInstance().setJiehuoStatus(0);
                    AppConfigStore.getInstance().setNeedJieHuo(false);
                } else {
                    // 需要解除集货
                    AppHelper.dismissSafely(activity.loadingDialog);
                    activity.ll_setwaiting.setVisibility(View.VISIBLE);
                    AppConfigStore.getInstance().setJiehuoStatus(0);
                    AppConfigStore.getInstance().setNeedJieHuo(true);
                }
            } else if (resultObj.getInteger("s") == 2) {
                // 无权限
                AppHelper.dismissSafely(activity.loadingDialog);
                AuthDialogHelper.handleAuthStatus(activity.mContext, resultObj.getString("auth"));
            } else {
                // Any other s value only closes the loading dialog.
                AppHelper.dismissSafely(activity.loadingDialog);
            }
        } catch (Exception e) {
            // Parse errors close the loading dialog and toast opt_failed.
            e.printStackTrace();
            AppHelper.dismissSafely(activity.loadingDialog);
            ToastUtils.show(R.string.opt_failed);
        }
    }
}
