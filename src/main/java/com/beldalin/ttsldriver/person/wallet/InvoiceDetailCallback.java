/*
 * Fills the gift application form with saved recipient details. Status 1 parses "da" into an
 * InvoiceDetailBean, copies the name, phone, area and address into the activity's fields, and
 * refreshes the commit state. Status 2 goes to AuthDialogHelper, and other statuses show the "m"
 * message. The dialog is dismissed after any reply or failure.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.InvoiceDetailBean;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

class InvoiceDetailCallback extends AjaxCallBack {
    final ApplyGiftActivity activity;
    final Dialog dialog;

    InvoiceDetailCallback(ApplyGiftActivity activity2, Dialog dialog) {
        super();
        activity = activity2;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object o) {
        handleResponse((String)o);
    }
    public void handleResponse(String s){
        try{
            JSONObject obj = JSON.parseObject(s);
            if("1".equals(obj.getString("s"))){
                // "da" holds a JSON string that is parsed a second time into the bean. If it is
                // missing or malformed, the exception is printed and the form is left unchanged.
                InvoiceDetailBean inv = JSONObject.parseObject(obj.getString("da"), InvoiceDetailBean.class);
                activity.nameEt.setText(inv.getRecna());
                activity.phoneEt.setText(inv.getRecph());
                activity.cityTv.setText(inv.getRecarea());
                activity.addressEt.setText(inv.getRecaddr());
                // Runs after the fields are set, so the commit state reflects the filled form.
                activity.refreshCommitState();
            }else if("2".equals(obj.getString("s"))){
                AuthDialogHelper.handleAuthStatus(activity.activity, obj.getString("auth"));
            }else{
                ToastUtils.show(obj.getString("m"));
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            if(dialog!=null && dialog.isShowing())dialog.dismiss();
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        if(dialog!=null && dialog.isShowing())dialog.dismiss();
        ToastUtils.show(R.string.server_error);
    }
}
