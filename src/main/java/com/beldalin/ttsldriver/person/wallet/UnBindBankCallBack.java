/*
 * Handles the server reply to an unbind-bank-card request from UnBindsBanksActivity. On a success
 * code it removes the card typed in the activity's card field from the locally stored bound-card
 * list, posts two EventBus notifications and closes the activity. Any other outcome only shows a
 * toast. The activity's progress dialog is dismissed after a success, an error reply, a JSON error
 * or a network failure.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.util.Log;

import com.beldalin.ttsldriver.bean.BsBanksBean;
import com.beldalin.ttsldriver.bean.HdbErrorCode;
import com.beldalin.ttsldriver.bean.RefreshHasBsBanksBean;
import com.beldalin.ttsldriver.util.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UnBindBankCallBack extends AjaxCallBack {
    final UnBindsBanksActivity activity;

    UnBindBankCallBack(UnBindsBanksActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String msg) {
        //解绑银行卡
        try {
            JSONObject jData = new JSONObject(msg);
            // A reply without RespCode is shown verbatim as a toast.
            if (jData.has("RespCode")) {
                String respCode = jData.getString("RespCode");
                // getString throws if ErrMsg is absent, even on a success code, which sends the
                // reply to the catch block without removing the card.
                String errMsg = jData.getString("ErrMsg");
                if (HdbErrorCode.SUCCESS.val().equals(respCode)) {
                    // The card number is read again from the input field with spaces stripped, the
                    // same way UnBindSubmitListener sent it, so the stored entry is matched only
                    // if the field is unchanged since the request.
                    String bankNo = activity.bksBankNoEt.getText().toString().replaceAll(" ", "");
                    String strBanks = activity.uspf_telphone.getBsBanks();
                    BsBanksBean bsBanksBean = new BsBanksBean();
                    List<BsBanksBean> bsBanksBeans = bsBanksBean.json2BeanLst(strBanks);
                    //循环数组，去掉解除绑定的卡后保存
                    JSONArray array = new JSONArray();
                    int size = bsBanksBeans.size();
                    for (int i = 0; i < size; i++) {
                        if (!bankNo.equals(bsBanksBeans.get(i).getBankNo())) {
                            array.put(bsBanksBean.parse2json(bsBanksBeans.get(i)));
                        }
                    }
                    activity.uspf_telphone.setBsBanks(array.toString());
                    RefreshHasBsBanksBean refreshBean = new RefreshHasBsBanksBean();
                    refreshBean.setRefresh(true);

                    // Two events are posted, a refresh bean and a plain string key, so subscribers
                    // of either type are reached.
                    EventBus.getDefault().post(refreshBean);
                    EventBus.getDefault().post("hdb.binds.banks.change");
                    activity.finish();
                } else {
                    ToastUtils.show("解绑银行卡失败【" + respCode + "】");
                }
            } else {
                ToastUtils.show(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("msg", e.getMessage());
        }
        activity.dialog.dismiss();

    }

    @Override
    public void onSuccess(Object msg) {
        handleResponse((String) msg);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        Log.e("msg", strMsg);
        ToastUtils.show("网络异常，请稍后再试");
        activity.dialog.dismiss();
    }
}
