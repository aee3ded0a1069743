/*
 * Applies the server reply to a praise request on DynamicDescActivity. Status 1 marks the theme as
 * praised with the server count and may show a reward toast. Status 2 re-enables the praise button
 * and passes the auth value to AuthDialogHelper. Any other status re-enables the button and shows
 * the server message.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.content.res.Resources;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.rank.IntegralToast;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

class PraiseResultCallBack extends AjaxCallBack { // 点赞结果回调

    final DynamicDescActivity activity;

    PraiseResultCallBack(DynamicDescActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        parsePraiseResponse((String) t);
    }

    public void parsePraiseResponse(String strResult) {
        super.onSuccess(strResult);
        // Nothing is parsed once the activity's context is null.
        if (activity.mContext != null)
            try {
                JSONObject jo_result = JSON.parseObject(strResult);
                if ("1".equals(jo_result.getString("s"))) {
                    // The server's "da" count replaces the local prisCount. The button loses its
                    // icons and is disabled.
                    if (jo_result.containsKey("da")) {
                        activity.tv_prise.setCompoundDrawablePadding(0);
                        activity.tv_prise.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        activity.tv_prise.setText("已赞" + jo_result.getIntValue("da"));
                        activity.tv_prise.setEnabled(false);
                        activity.prisCount = jo_result.getString("da");
                        activity.isp = "1";
                    }

                    // The "d" block is optional. When present, its expce, isupgrad, gradid and
                    // upmsg strings go unchanged to IntegralToast.showReward.
                    JSONObject result = jo_result.getJSONObject("d");
                    if (result != null) {
                        String expce = result.getString("expce");
                        String isUpgrade = result.getString("isupgrad");
                        String gradId = result.getString("gradid");
                        String upMsg = result.getString("upmsg");
                        IntegralToast.showReward(activity.mContext,
                                expce, isUpgrade, gradId, upMsg);
                    }
                } else if ("2".equals(jo_result.getString("s"))) {
                    activity.tv_prise.setEnabled(true);
                    AuthDialogHelper.handleAuthStatus(
                            activity.mContext,
                            jo_result.getString("auth"));
                } else {
                    activity.tv_prise.setEnabled(true);
                    ToastUtils.show(jo_result.getString("m"));
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);
    }

}
