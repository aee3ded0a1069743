/*
 * Handles the account-query response for MyInfoFragment. On a success code it shows the available
 * balance, records whether a pay password exists, and rewrites the session's cached bank card list
 * as a JSON array built through BsBanksBean. Other codes, and bodies without RespCode, are shown
 * as toasts. Parse errors are only printed, so the view and session stay as they were when the
 * exception was thrown.
 */
package com.beldalin.ttsldriver.person;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.BsBanksBean;
import com.beldalin.ttsldriver.bean.HdbErrorCode;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

class BankCardCallBack extends AjaxCallBack {
    final MyInfoFragment fragment;

    BankCardCallBack(MyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object t) {
        // The response is cast to String here, outside the try block in parseAccountInfo, so a
        // different type throws ClassCastException from this call.
        parseAccountInfo((String) t);
    }

    public void parseAccountInfo(String result) {
        try {
            JSONObject object = new JSONObject(result);
            // A body without RespCode is not treated as a structured result; the raw text is shown
            // in a toast instead.
            if (object.has("RespCode")) {
                String RespCode = object.getString("RespCode");
                // ErrMsg is read with getString, so it must be present even on success. If it is
                // missing, a JSONException jumps to the catch before anything is updated.
                String ErrMsg = object.getString("ErrMsg");
                if (HdbErrorCode.SUCCESS.val().equals(RespCode)) {
                    String CardDetails = object.getString("CardDetails");
                    String AvaliableAmt = object.getString("AvaliableAmt");
                    String HavePayPwd = object.getString("HavePayPwd");
                    fragment.balanceText.setText("￥" + AvaliableAmt);
                    // Only the exact string "1" marks a pay password as set; "0", an empty value
                    // or any other value clears the flag.
                    if ("1".equals(HavePayPwd)) {
                        fragment.userSession.setHdbPwdSet(true);
                    } else {
                        fragment.userSession.setHdbPwdSet(false);
                    }
                    // A null or empty CardDetails and an empty array both store "[]". Either way
                    // the previous card list is replaced by an empty one.
                    if (!StringUtils.isEmptyOrNull(CardDetails)) {
                        JSONArray bankCardList = new JSONArray(CardDetails);
                        int size = bankCardList.length();
                        if (size == 0) {
                            fragment.userSession.setBsBanks("[]");
                        } else {
                            JSONArray jsonCache = new JSONArray();
                            for (int i = 0; i < size; i++) {
                                // Every card field except BranchName is required. One missing key
                                // throws and aborts the whole loop, and the session keeps its
                                // previous card list.
                                JSONObject js = bankCardList.getJSONObject(i);
                                BsBanksBean bsb = new BsBanksBean();
                                bsb.setBankCity(js.getString("BankAreaName"));
                                bsb.setBankCityCode(js.getString("BankAreaId"));
                                bsb.setBankNo(js.getString("BankAcctId"));
                                bsb.setBankRcode(js.getString("BankID"));
                                bsb.setBankRname(js.getString("BankName"));
                                bsb.setUserName(js.getString("BankAcctName"));
                                if (js.has("BranchName")) {
                                    bsb.setBranchName(js.getString("BranchName"));
                                } else {
                                    bsb.setBranchName("");
                                }
                                // Each card is passed through parse2json, so the cache holds the
                                // bean's JSON form rather than the raw server object.
                                JSONObject cachejson = bsb.parse2json(bsb);
                                jsonCache.put(cachejson);
                            }
                            // The cache is written once after the loop, so a partly built list is
                            // never stored.
                            fragment.userSession.setBsBanks(jsonCache.toString());
                        }
                    } else {
                        fragment.userSession.setBsBanks("[]");
                    }
                } else {
                    ToastUtils.show("账户信息查询失败【" + RespCode + ":" + ErrMsg + "】");
                }
            } else {
                ToastUtils.show(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        ToastUtils.show(R.string.server_error);
    }
}
