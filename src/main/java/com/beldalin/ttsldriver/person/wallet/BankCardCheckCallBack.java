/*
 * Handles the server reply to a bank card check. The response text is parsed as JSON and its "s"
 * field is written into the activity's bksChkFlag, while a network failure only shows a toast.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.util.Log;

import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银行卡绑定画面 银行卡校验异步执行器
 */
class BankCardCheckCallBack extends AjaxCallBack {

    //当前Activity
    final BindsBanksActivity activity;

    BankCardCheckCallBack(BindsBanksActivity bindsBanksActivity){
        this.activity = bindsBanksActivity;
    }

    /**
     * 查询成功
     * @param t
     */
    @Override
    public void onSuccess(Object t) {
        parseBankCheckResult((String)t);
    }
    /**
     * 解析银行卡校验结果
     * @param t
     */
    public void parseBankCheckResult(String t){
        Log.i("msg","银行卡校验："+t);
        super.onSuccess(t);
        try{
            JSONObject obj = new JSONObject(t);
            // An "s" of "1" sets the flag to 1 and "-1" sets it to -1; any other value leaves the
            // flag as it was.
            if(obj.has("s") && "1".equals(obj.getString("s"))){
                activity.bksChkFlag = 1;
            }else{
                if("-1".equals(obj.getString("s"))){
                    activity.bksChkFlag = -1;
                }
            }
        }catch (JSONException e){
            // Malformed JSON is only logged, so the flag keeps its earlier value.
            e.printStackTrace();
            Log.e("msg",e.getMessage());
        }
    }
    /**网络连接失败**/
    @Override
    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);
        ToastUtils.show("网络异常，请稍后再试");
    }
}
