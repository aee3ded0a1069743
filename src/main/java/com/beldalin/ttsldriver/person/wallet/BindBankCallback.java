/*
 * Handles the server reply to a bank card binding request. On the success code it appends the
 * bound card to the stored card list, saves the list, posts a change event, and opens the next
 * screen according to activity.type and whether the hdb password is set. Other codes, and replies
 * without RespCode, show a toast instead. The progress dialog is dismissed after every handled
 * reply, and onFailure dismisses it after a network error toast.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.content.Intent;
import android.util.Log;

import com.beldalin.ttsldriver.bean.HdbErrorCode;
import com.beldalin.ttsldriver.util.ToastUtils;

import de.greenrobot.event.EventBus;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BindBankCallback extends AjaxCallBack {
    final BindsBanksActivity activity;

    BindBankCallback(BindsBanksActivity activity2) {
        super();
        this.activity = activity2;
    }

    @Override
    public void onSuccess(Object o) {
        // Expects the response body to be a String.
        handleResponse((String)o);
    }
    public void handleResponse(String respStr){
        try {
            JSONObject objResp = new JSONObject(respStr);
            // A reply without RespCode is shown as a raw toast.
            if (objResp.has("RespCode")) {
                String hdbRespCode = objResp.getString("RespCode");
                // ErrMsg is read even on success, so a reply missing it throws JSONException and
                // skips the success path.
                String hdbErrMsg = objResp.getString("ErrMsg");
                if (HdbErrorCode.SUCCESS.val().equals(hdbRespCode)) {
                    ToastUtils.show("银行卡绑定成功");
                    // 刷新原有数据集合
                    String resp = activity.uspf_telphone.getBsBanks();
                    // The stored list is parsed, the new card is appended and the list is written
                    // back. If the stored string is not a JSON array, the exception is logged and
                    // no screen is opened.
                    JSONArray jsonArr = new JSONArray(resp);
                    JSONObject bankObj = activity.bksBean.parse2json(activity.bksBean);
                    jsonArr.put(bankObj);
                    // 持久化银行卡列表
                    activity.uspf_telphone.setBsBanks(jsonArr.toString());
                    // Posts this event string so subscribers can reload their bank lists.
                    EventBus.getDefault().post("hdb.binds.banks.change");
                    // If the hdb password is set, type "1" goes to CheckHdbPwdActivity and type
                    // "200" goes to CheckHdbPwdWithoutProxyActivity. If it is not set, both go to
                    // HdbPwdSetActivity, carrying selBank, type and pckAmt. Any other type opens
                    // MaintainBindsBanks.
                    if ("1".equals(activity.type)) {
                        if (activity.uspf_telphone.isHdbPwdSet()) {
                            String selStr = bankObj.toString();
                            Intent intent = new Intent();
                            intent.putExtra("selBank", selStr);
                            intent.putExtra("type", activity.type);
                            intent.putExtra("pckAmt", activity.pckAmtTv.getText().toString());
                            intent.setClass(activity.mContext, CheckHdbPwdActivity.class);
                            activity.startActivity(intent);
                            activity.finish();
                        } else {
                            String selStr = bankObj.toString();
                            Intent intent = new Intent();
                            intent.putExtra("selBank", selStr);
                            intent.putExtra("type", activity.type);
                            intent.putExtra("pckAmt", activity.pckAmtTv.getText().toString());
                            intent.setClass(activity.mContext, HdbPwdSetActivity.class);
                            activity.startActivity(intent);
                            activity.finish();
                        }
                    } else if ("200".equals(activity.type)) {
                        if (activity.uspf_telphone.isHdbPwdSet()) {
                            String selStr = bankObj.toString();
                            Intent intent = new Intent();
                            intent.putExtra("selBank", selStr);
                            intent.putExtra("type", activity.type);
                            intent.putExtra("pckAmt", activity.pckAmtTv.getText().toString());
                            intent.setClass(activity.mContext, CheckHdbPwdWithoutProxyActivity.class);
                            activity.startActivity(intent);
                            activity.finish();
                        } else {
                            String selStr = bankObj.toString();
                            Intent intent = new Intent();
                            intent.putExtra("selBank", selStr);
                            intent.putExtra("type", activity.type);
                            intent.putExtra("pckAmt", activity.pckAmtTv.getText().toString());
                            intent.setClass(activity.mContext, HdbPwdSetActivity.class);
                            activity.startActivity(intent);
                            activity.finish();
                        }
                    } else {
                        activity.startActivity(new Intent(activity.mContext, MaintainBindsBanks.class));
                        activity.finish();
                    }
                } else {
                    ToastUtils.show("银行卡绑定失败:" + hdbErrMsg + "【"
                            + hdbRespCode + "】");
                }
            } else {
                ToastUtils.show(respStr);
            }
        } catch (JSONException e) {
            Log.e("msg", e.getMessage());
        }
        // Reached after success, after a failure toast, and after a caught JSONException.
        activity.dialog.dismiss();
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        Log.e("msg", strMsg);
        ToastUtils.show("网络异常，请稍后再试");
        activity.dialog.dismiss();
    }
}
