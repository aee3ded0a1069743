/*
 * Builds and posts the RedPack cash-out on a background thread using the task's own params and
 * callback. It reads the card number, bank name and bank city from the bankInfo JSON and copies
 * amount, bank name and card number into static fields of RedEvnActivity. It then signs the fields
 * with an MD5 digest over the session token.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.util.Log;

import com.beldalin.ttsldriver.util.Md5Util;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.UrlBean;

import net.tsz.afinal.FinalHttp;

import org.json.JSONException;
import org.json.JSONObject;

class RedPackRunnable implements Runnable {
    final RedPackCashOutTask task;

    RedPackRunnable(RedPackCashOutTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.session = new AppPreferences(task.activity);
            task.userSession = new AppPreferences(task.activity, task.session.getPhoneNum());
            JSONObject banksInfo = new JSONObject(task.bankInfo);
            String bankNo = banksInfo.getString("bankNo");
            String bankRname = banksInfo.getString("bankRname");
            String bankCity = banksInfo.getString("bankCity");
            // The static fields are written before the request is built, so they keep these values
            // even when a later step throws.
            RedEvnActivity.transferAmount = task.amount;
            RedEvnActivity.bankName = bankRname;
            RedEvnActivity.cardNumber = bankNo;
            task.params = RequestParamsFactory.createParams(task.activity);
            // As in the other cash-outs, the password is hashed in place, and the digest goes into
            // both Password and the signature.
            task.payPwd = Md5Util.md5(task.payPwd);
            task.params.put("Password", task.payPwd);
            //银行卡卡号
            task.params.put("BankNum", bankNo);
            //提现金额
            task.params.put("Amt", task.amount);
            //银行名称
            task.params.put("BankName", bankRname);
            //银行分行名称
            task.params.put("BankCity", bankCity);
            //签名校验字串
            String param = task.userSession.getLogonBean().getToken() + task.payPwd + bankNo + task.amount + bankRname + bankCity + UrlBean.walletKey;
            String signData = Md5Util.md5(param);
            task.params.put("SignData", signData);
            FinalHttp fh = new FinalHttp();
            fh.post(task.url, task.params, task.callback);

        } catch (JSONException e1) {
            e1.printStackTrace();
            Log.e("msg", e1.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("msg", e.getMessage());
        }

    }
}
