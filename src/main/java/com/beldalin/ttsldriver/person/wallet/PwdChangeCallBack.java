/*
 * Handles the server reply to changing the wallet password from HdbPwdSetActivity. The success
 * code calls setHdbPwdSet(true) on uspf_telphone, shows a confirmation and closes the activity.
 * The password-error code and any other code clear the entered password and show a message, and
 * for other codes the message includes the code and ErrMsg. Unparseable replies and network
 * failures also clear the entry. The progress dialog is dismissed on each path.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.util.Log;

import com.beldalin.ttsldriver.bean.HdbErrorCode;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class PwdChangeCallBack extends AjaxCallBack {
    final HdbPwdSetActivity activity;

    PwdChangeCallBack(HdbPwdSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
         handleResult((String)obj);
        }

        public void handleResult(String str){
            try {
                JSONObject jsonObject = new JSONObject(str);
                if(jsonObject.has("RespCode")){
                    String retCode = jsonObject.getString("RespCode");
                    // ErrMsg is read before the code is checked. A reply that has RespCode but no
                    // ErrMsg therefore throws JSONException and lands in the catch, even when the
                    // code means success.
                    String msg = jsonObject.getString("ErrMsg");
                     // The dialog is dismissed here before acting on the code, so the isShowing
                     // check below then finds it already closed.
                     activity.dialog.dismiss();
                    if(HdbErrorCode.SUCCESS.val().equals(retCode)){
                        activity.uspf_telphone.setHdbPwdSet(true);
                        ToastUtils.show("钱包密码修改成功");
                        activity.finish();
                    }else if(HdbErrorCode.PWD_ERROR.val().equals(retCode)){
                        activity.clearPwd();
                        ToastUtils.show(HdbErrorCode.PWD_ERROR.desc());
                    }else {
                        activity.clearPwd();
                        // For example, RespCode "E1" with ErrMsg "x" shows 钱包密码修改失败【E1】:x.
                        ToastUtils.show("钱包密码修改失败【"+retCode+"】:"+msg);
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
            // This covers the no-RespCode and JSON-error paths, which do not dismiss the dialog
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
