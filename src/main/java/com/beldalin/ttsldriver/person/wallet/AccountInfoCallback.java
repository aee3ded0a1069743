/*
 * Handles the wallet account-info reply for MyWalletActivity. parseAccountInfo reads the JSON and
 * shows the available amount and the pay-password state. It turns the card list into BsBanksBean
 * JSON stored through uspf_telphone, then switches between the data view sl_data and the failure
 * view ll_fail. A server-side error shows ll_fail, while a parse exception only logs. On every
 * path the loading dialog is closed, either in the finally block or in onFailure.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.view.View;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.BsBanksBean;
import com.beldalin.ttsldriver.bean.HdbErrorCode;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

class AccountInfoCallback extends AjaxCallBack {

    private final MyWalletActivity activity;

    AccountInfoCallback(MyWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object r) {
        // The raw response is cast to String, so the request must deliver text; any other type
        // throws ClassCastException here, before parsing starts.
        parseAccountInfo((String) r);
    }

    public void parseAccountInfo(String result) {
        try {
            JSONObject jobj = new JSONObject(result);
            // A body without RespCode is treated as an error and shown raw as a toast.
            if (jobj.has("RespCode")) {
                String respCode = jobj.getString("RespCode");
                // ErrMsg is read with getString even on success, so a reply lacking it throws,
                // skips every view update and goes straight to the finally block.
                String errMsg = jobj.getString("ErrMsg");
                if (HdbErrorCode.SUCCESS.val().equals(respCode)) {
                    String cardInfos = jobj.getString("CardDetails");
                    String amtStr = jobj.getString("AvaliableAmt");
                    String havePayPwd = jobj.getString("HavePayPwd");


                    activity.amtTv.setText(amtStr);
                    // Only the exact string "1" counts as a password being set; any other value,
                    // including "0" or empty, shows the unset label and stores false.
                    if ("1".equals(havePayPwd)) {
                        activity.pwd_settingTv.setText("已设置");
                        activity.pwd_settingTv.setTextColor(activity.getResources().getColor(R.color.black_text));
                        activity.uspf_telphone.setHdbPwdSet(true);
                    } else {
                        activity.pwd_settingTv.setText("未设置");
                        activity.pwd_settingTv.setTextColor(activity.getResources().getColor(R.color.orange));
                        activity.uspf_telphone.setHdbPwdSet(false);
                    }

                    // A null or empty CardDetails and an empty array both end with the count "0"
                    // and a stored "[]", so setBsBanks always receives a JSON array.
                    if (!StringUtils.isEmptyOrNull(cardInfos)) {
                        JSONArray cardInfoArr = new JSONArray(cardInfos);
                        int bankCount = cardInfoArr.length();
                        activity.bs_bksTv.setText(String.valueOf(bankCount));
                        if (bankCount == 0) {
                            activity.uspf_telphone.setBsBanks("[]");
                        } else {
                            JSONArray bankArr = new JSONArray();
                            // Each card is copied field by field into a bean and back to JSON, so
                            // two cards give a two-element array. BranchName is optional and
                            // becomes "" when absent, while a missing required field throws and
                            // aborts the whole list.
                            for (int i = 0; i < bankCount; i++) {
                                JSONObject bankJson = cardInfoArr.getJSONObject(i);
                                BsBanksBean bean = new BsBanksBean();
                                bean.setBankCity(bankJson.getString("BankAreaName"));
                                bean.setBankCityCode(bankJson.getString("BankAreaId"));
                                bean.setBankNo(bankJson.getString("BankAcctId"));
                                bean.setBankRcode(bankJson.getString("BankID"));
                                bean.setBankRname(bankJson.getString("BankName"));
                                bean.setUserName(bankJson.getString("BankAcctName"));
                                if (bankJson.has("BranchName")) {
                                    bean.setBranchName(bankJson.getString("BranchName"));
                                } else {
                                    bean.setBranchName("");
                                }
                                bankArr.put(bean.parse2json(bean));
                            }
                            activity.uspf_telphone.setBsBanks(bankArr.toString());
                        }
                    } else {
                        activity.bs_bksTv.setText("0");
                        activity.uspf_telphone.setBsBanks("[]");
                    }

                    activity.sl_data.setVisibility(View.VISIBLE);
                    activity.ll_fail.setVisibility(View.GONE);

                } else {
                    ToastUtils.show("账户信息查询失败【" + respCode + ":" + errMsg + "】");

                    activity.sl_data.setVisibility(View.GONE);
                    activity.ll_fail.setVisibility(View.VISIBLE);
                }
            } else {
                activity.sl_data.setVisibility(View.GONE);
                activity.ll_fail.setVisibility(View.VISIBLE);
                ToastUtils.show(result);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // isFinishing is checked so the dialog is not dismissed while its activity is closing.
            if (activity.dialog.isShowing() && !activity.isFinishing()) {
                activity.dialog.dismiss();
            }
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        // A transport failure always shows the generic server error and the failure view, whatever
        // strMsg says.
        ToastUtils.show(R.string.server_error);

        activity.sl_data.setVisibility(View.GONE);
        activity.ll_fail.setVisibility(View.VISIBLE);

        if (activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
    }
}
