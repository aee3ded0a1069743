/*
 * Builds and posts the cash-out request on a background thread for a CashOutTask, with
 * CashOutCallback handling the reply. It loads the user session keyed by the stored phone number,
 * reads the card number and bank name from the task's bankInfo JSON, and signs the fields with an
 * MD5 digest.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.util.Log;

import com.beldalin.ttsldriver.util.Md5Util;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.UrlBean;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

class CashOutRunnable implements Runnable {
    final CashOutTask task;
    CashOutRunnable(CashOutTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.session = new AppPreferences(task.activity);
            task.userSession = new AppPreferences(task.activity, task.session.getPhoneNum());
            JSONObject banksInfo = new JSONObject(task.bankInfo);
            String bankNo = banksInfo.getString("bankNo");
            AjaxParams params = RequestParamsFactory.createParams(task.activity);
            // The password is hashed in place on the task, so PayPwd and the signature both use
            // the digest; running this twice would hash the digest again.
            task.payPwd = Md5Util.md5(task.payPwd);
            params.put("PayPwd",task.payPwd);
            //提现金额
            params.put("TransAmt",task.amount);
            //银行卡卡号
            params.put("BankAcctId",bankNo);
            //校验备注1
            String merPriv = "用户提现,"+banksInfo.getString("bankRname")+bankNo.substring(bankNo.length()-4);
            params.put("MerPriv",merPriv);
            //签名校验字串
            String param = task.userSession.getLogonBean().getToken()+task.payPwd+task.amount+bankNo+merPriv+UrlBean.walletKey;
            String SignData = Md5Util.md5(param);
            params.put("SignData",SignData);
            FinalHttp fh = new FinalHttp();
            fh.post(task.url, params, new CashOutCallback(this));

        } catch (JSONException e1) {
            e1.printStackTrace();
            Log.e("msg", e1.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("msg", e.getMessage());
        }

    }
}
