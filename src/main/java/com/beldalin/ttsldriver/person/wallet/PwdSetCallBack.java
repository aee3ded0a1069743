/*
 * Handles the server reply to setting a new wallet password in HdbPwdSetActivity. On the success
 * code it marks the password as set through uspf_telphone and posts the String event hdb.pwd.set
 * on the default EventBus. It then either continues straight into a cash-out submission or closes
 * the activity, depending on the text of typeTv. Any other code, a missing RespCode, bad JSON or a
 * network failure clears the entered password; all but bad JSON also show a message. The progress
 * dialog is dismissed on every path.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.util.Log;

import com.beldalin.ttsldriver.bean.HdbErrorCode;
import com.beldalin.ttsldriver.util.ToastUtils;

import de.greenrobot.event.EventBus;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class PwdSetCallBack extends AjaxCallBack {
    final HdbPwdSetActivity activity;

    PwdSetCallBack(HdbPwdSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
        handleResponse((String)obj);
    }

    public void handleResponse(String str){
        try {
            JSONObject jsonObject = new JSONObject(str);
            if(jsonObject.has("RespCode")){
                String retCode = jsonObject.getString("RespCode");
                // ErrMsg is read before the code is checked. If it is absent, a success reply
                // still throws JSONException and takes the catch path.
                String msg = jsonObject.getString("ErrMsg");
                if(HdbErrorCode.SUCCESS.val().equals(retCode)){
                    activity.uspf_telphone.setHdbPwdSet(true);
                    ToastUtils.show("钱包密码设置成功");
                    //发送一个广播,
                    EventBus.getDefault().post("hdb.pwd.set");
                    activity.dialog.dismiss();
                    String type = activity.typeTv.getText().toString();
                    // Type "200" submits a CashOutTask and type "1" a RedPackCashOutTask. Both get
                    // mActivity, selBank, the password from getPassword("1") and pckAmt. Any other
                    // type text, including empty, finishes the activity instead.
                    if ("1".equals(type) || "200".equals(type)) {
                        if ("200".equals(type)) {
                            new CashOutTask(activity.mActivity,activity.selBank,activity.getPassword("1"),activity.pckAmt).submit();
                        } else if ("1".equals(type)) {
                            new RedPackCashOutTask(activity.mActivity,activity.selBank,activity.getPassword("1"),activity.pckAmt).submit();
                        }
                    } else {
                        activity.finish();
                    }
                }else {
                    activity.clearPwd();
                    // For example, RespCode "E1" with ErrMsg "x" shows 钱包密码设置失败【E1】:x.
                    ToastUtils.show("钱包密码设置失败【"+retCode+"】:"+msg);
                }
            }else {
                activity.clearPwd();
                ToastUtils.show(str);
            }
        } catch (JSONException e) {
            activity.clearPwd();
            e.printStackTrace();
            Log.e("msg",e.getMessage());

        }
        // This dismisses the dialog on the failure and JSON-error paths, which do not close it
        // themselves.
        if(activity.dialog.isShowing()){
            activity.dialog.dismiss();
        }

    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        activity.clearPwd();
        Log.e("msg",strMsg);
        ToastUtils.show("网络异常，请稍后再试");
        activity.dialog.dismiss();
    }
}
