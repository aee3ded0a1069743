/*
 * Interprets the server reply to a wallet cash-out sent by CashOutRunnable, reaching the activity,
 * dialog and amount through that runnable's CashOutTask. Success toasts, posts two EventBus events
 * and finishes the activity; a rejected code toasts ErrMsg and calls the activity's clearPwd by
 * reflection; an "s" of "2" without RespCode goes to the auth dialog helper. The loading dialog is
 * dismissed on every path.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.util.Log;

import com.beldalin.ttsldriver.bean.HdbErrorCode;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.ToastUtils;

import de.greenrobot.event.EventBus;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

import java.lang.reflect.Method;

class CashOutCallback extends AjaxCallBack {
    final CashOutRunnable task;
    CashOutCallback(CashOutRunnable task) {
        this.task = task;
    }

    @Override
    public void onSuccess(Object t) {
        handleResponse((String)t);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        if (task.task.progressDialog.isShowing()) {
            task.task.progressDialog.dismiss();
        }
        ToastUtils.show("网络异常，请稍后再试");
        task.task.activity.finish();
    }
    public void handleResponse(String t) {
        try {
            JSONObject json = new JSONObject((String) t);
            if (json.has("RespCode")) {
                String respCodel = json.getString("RespCode");
                if (HdbErrorCode.SUCCESS.val().equals(respCodel)) {
                    ToastUtils.show("提现申请提交成功,7天内到账");
                    EventBus.getDefault().post("hdb.acct.open.success");
                    // The amount text is parsed only here; a non-numeric amount throws after the
                    // string event is posted, so the AmountHolder event and finish are skipped and
                    // the exception is just logged.
                    AmountHolder h = new AmountHolder(Double.parseDouble(task.task.amount));
                    EventBus.getDefault().post(h);
                    task.task.activity.finish();
                } else {
                    ToastUtils.show( json.getString("ErrMsg"));
                    Method methodG;
                    // getMethod finds only public methods, so the activity must expose a public
                    // no-argument clearPwd; otherwise NoSuchMethodException lands in the catch.
                    methodG = task.task.activity.getClass().getMethod("clearPwd");
                    methodG.invoke(task.task.activity);
                }

            }else if(json.has("s") && "2".equals(json.getString("s"))){
                AuthDialogHelper.handleAuthStatus(task.task.activity, "");
            }else{
                ToastUtils.show(json.getString("m"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("msg", String.valueOf(e.getMessage()));
        }finally {
            if (task.task.progressDialog.isShowing()) {
                task.task.progressDialog.dismiss();
            }
        }
    }
}
