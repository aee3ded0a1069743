/*
 * Supports the token-based profile call. postTokenRequest posts the phone, password and token to
 * the GetInfoByToken endpoint, along with the app version code and brand type. parseLogonBean
 * copies the fields of a profile JSON object onto the LogonBean already saved for the current
 * phone number. InfoByTokenCallBack and StartupRouter both use parseLogonBean to turn a "da"
 * object into the bean they store.
 */
package com.beldalin.ttsldriver.logon;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.application.PubParamsApplication;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.bean.LogonBean;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.util.AppHelper;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class LogonApi {
    /**
     * Built once when the class loads, from the URL prefix returned at that moment.
     */
    public static final String infoUrl = UrlBean.getUrlPrex() + "/GetInfoByToken";
    /**
     * Replaced by fresh preferences on each postTokenRequest call.
     */
    public static AppPreferences store;

    //处理token
    public static void postTokenRequest(Context context, String m, String p, String tk, AjaxCallBack callBack) {
        store = new AppPreferences(context);
        FinalHttp fh = new FinalHttp();
        // Lets the client retry a failed request up to three times.
        fh.configRequestExecutionRetryCount(3);
        AjaxParams params = new AjaxParams();
        params.put("m", m);
        params.put("p", p);
        params.put("tk", tk);
        params.put("vc", String.valueOf(AppHelper.getVersionCode(context)));
        params.put("apptp", store.getBrandType()+"");
        fh.post(infoUrl, params, callBack);
    }

    public static LogonBean parseLogonBean(JSONObject jo) {
        // Starts from the bean stored for the saved phone number. Fields not set below, such as
        // the token, carry over; a null jo returns that stored bean unchanged.
        LogonBean logonBean = new AppPreferences(PubParamsApplication.getAppContext(),
                new AppPreferences(PubParamsApplication.getAppContext()).getPhoneNum())
                .getLogonBean();


        if (jo != null) {
            logonBean.setDriverID(jo.getString("dID"));
            logonBean.setAuditStatus(jo.getString("audS"));
            logonBean.setDriverName(jo.getString("dNa"));
            logonBean.setDriverPhone(jo.getString("dPh"));
            logonBean.setHdbUserId(jo.getString("hdbId"));
            logonBean.setMerchantId(jo.getString("orgN"));
            logonBean.setHeadUrl(jo.getString("prUrl"));
            // getIntValue gives 0 for a missing key, so absent numeric fields become 0, while
            // getString gives null for absent text fields.
            logonBean.setCarLengthInMm(jo.getIntValue("vLn"));
            logonBean.setCarCarryInGram(jo.getIntValue("vLo"));

            logonBean.setCarModel(jo.getIntValue("vTp"));
            logonBean.setCarPlateNumber(jo.getString("vNa"));
            logonBean.setRegName(jo.getString("vNa"));
            logonBean.setRealName(jo.getString("rNam"));
            logonBean.setDtp(jo.getIntValue("dtp"));
            logonBean.setCarCarryTiji(jo.getString("vls"));
            logonBean.setIsJianguan(jo.getIntValue("iscs"));
            logonBean.setIsShuangjia(jo.getIntValue("isdd"));
        }


        return logonBean;
    }
}
