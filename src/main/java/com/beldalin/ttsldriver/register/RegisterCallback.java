/*
 * Processes the server's reply to a registration request and routes the user onward. On success it
 * saves the phone number and password in the app-wide store. It also saves the parsed logon data,
 * carrying the token given at construction and the entered name, in a store built with the phone
 * number. It then opens either a promotional dialog screen or the authentication screen. An error
 * status, missing logon data or a parse failure opens the logon screen instead, and the given
 * dialog is dismissed on every path.
 */
package com.beldalin.ttsldriver.register;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.bean.HdcActiveBean;
import com.beldalin.ttsldriver.bean.LogonBean;
import com.beldalin.ttsldriver.dialog.ActiveDialogActivity;
import com.beldalin.ttsldriver.logon.LogonActivity;
import com.beldalin.ttsldriver.logon.LogonApi;
import com.beldalin.ttsldriver.util.CarModelData;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import java.util.Iterator;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

class RegisterCallback extends AjaxCallBack {
    final InputUserDataAcivity activity;
    /**
     * The caller's progress dialog is closed both on network failure and after any parsed reply.
     */
    final Dialog dialog;
    final String token;

    RegisterCallback(InputUserDataAcivity activity, Dialog dialog, String token) {
        this.activity = activity;
        this.dialog = dialog;
        this.token = token;
    }

    @Override
    public void onSuccess(Object object) {
        String paramString = (String) object;
        handleRegisterResult(paramString);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        this.dialog.dismiss();
    }

    public void handleRegisterResult(String paramString) {
        try {
            JSONObject json = JSON.parseObject(paramString);
            if (json == null) throw new JSONException("empty response");
            // getIntValue yields 0 when "s" is missing, which takes the error branch.
            int nStatus = json.getIntValue("s");
            if (nStatus == 1) {
                JSONObject jsonResult = json.getJSONObject("da");
                LogonBean logonBean = LogonApi.parseLogonBean(jsonResult);
                if (logonBean != null) {
                    AppPreferences appPrefs = new AppPreferences(this.activity.mActivity);
                    // This store is built with the phone number as well, and it receives the logon
                    // data below.
                    AppPreferences userPrefs = new AppPreferences(this.activity.mActivity, this.activity.phoneNumber);
                    appPrefs.setPhoneNum(this.activity.phoneNumber);
                    appPrefs.setPwd(this.activity.password);
                    logonBean.setToken(this.token);
                    logonBean.setRegName(this.activity.getRegName());
                    userPrefs.setLogonBean(logonBean);
                    List<HdcActiveBean> beans = CarModelData.getHdcActiveBeans();
                    Iterator<HdcActiveBean> iterator = beans.iterator();
                    Boolean showDialog = false;
                    String data = "";
                    // Only the first bean of type "rg" counts: its isShow decides whether the
                    // dialog appears, and its remark becomes the title. E.g. if the first "rg"
                    // bean has isShow "0", showDialog stays false and the authentication screen
                    // opens directly.
                    while (iterator.hasNext()) {
                        HdcActiveBean bean = iterator.next();
                        if ("rg".equals(bean.getType())) {
                            showDialog = "1".equals(bean.getIsShow());
                            data = bean.getRemak();
                            break;
                        }
                    }
                    if (showDialog) {
                        Intent intent = new Intent();
                        intent.setClass(this.activity.mActivity, ActiveDialogActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 0);
                        // An empty or null remark falls back to the built-in title text.
                        bundle.putString("title", StringUtils.isEmptyOrNull(data).booleanValue() ? "恭喜您，注册成功,获取10元现金红包" : data);
                        intent.putExtras(bundle);
                        // Request code 2; unlike the other branch, this activity is not finished
                        // here.
                        this.activity.startActivityForResult(intent, 2);
                    } else {
                        AuthenticActivity.launch(this.activity.mActivity, this.activity.isEdit, this.activity.isModify, "");
                        this.activity.finish();
                    }
                } else {
                    // Without logon data the logon screen opens, but the current activity stays
                    // open.
                    this.activity.startActivity(new Intent(this.activity.mActivity, LogonActivity.class));
                }
            } else {
                ToastUtils.show(json.getString("m"));
                this.activity.startActivity(new Intent(this.activity.mActivity, LogonActivity.class));
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
            ToastUtils.show(this.activity.getString(R.string.opt_failed));
            this.activity.startActivity(new Intent(this.activity.mActivity, LogonActivity.class));
        } finally {
            DialogUtils.dismissDialog(this.dialog);
        }
    }
}
