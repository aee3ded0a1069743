/*
 * Handles the reply to an invoice application. Status "s" of 1 opens InvoiceOkActivity with type
 * "2", broadcasts ACTION_CLOSE_GIFT and finishes. Status 2 passes the "auth" value to
 * AuthDialogHelper, and any other status shows the "m" message. The dialog passed in is dismissed
 * on every path.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.app.Dialog;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.person.invoice.InvoiceOkActivity;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

class InvoiceApplyCallback extends AjaxCallBack {
    final ApplyGiftActivity activity;
    final Dialog dialog;

    InvoiceApplyCallback(ApplyGiftActivity activity, Dialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object o) {
        handleResponse((String)o);
    }
    public void handleResponse(String s) {
        try{
            // Any exception while parsing or reading fields is printed, and the finally block
            // still dismisses the dialog.
            JSONObject obj = JSON.parseObject(s);
            if("1".equals(obj.getString("s"))){
                activity.startActivity(new Intent(activity.activity, InvoiceOkActivity.class)
                        .putExtra("type", "2"));
                activity.sendBroadcast(new Intent("ACTION_CLOSE_GIFT"));
                activity.finish();
            }else if("2".equals(obj.getString("s"))){
                AuthDialogHelper.handleAuthStatus(activity.activity, obj.getString("auth"));
            }else{
                ToastUtils.show(obj.getString("m"));
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            // The dialog may be null, and the isShowing check skips dismissing one that is already
            // closed.
            if(dialog!=null && dialog.isShowing())dialog.dismiss();
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        if(dialog!=null && dialog.isShowing())dialog.dismiss();
        ToastUtils.show(R.string.server_error);
    }
}
