/*
 * Handles the server reply to a like on a DriverHelpActivity post. On status "1" it copies the new
 * like count into the matching bean in communityList, marks the post liked, refreshes the adapter
 * and shows any reward info. On "2", on "0" and on network failure it re-enables the tapped view
 * so the user can try again. On "1" the view is left as it is.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.content.res.Resources;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.bean.DriverCommunityBean;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.rank.IntegralToast;
import com.beldalin.ttsldriver.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class PraiseResultCallback extends RequestCallBack<String> {
    final DriverHelpActivity activity;
    final String praiseId;
    final View view;

    PraiseResultCallback(DriverHelpActivity activity, String praiseId, View view) {
        this.activity = activity;
        this.praiseId = praiseId;
        this.view = view;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // The host's activity field is checked first, and if it is null the reply is dropped.
        if (activity.activity == null) {
            return;
        }
        try {
            JSONObject jsStr = JSON.parseObject(responseInfo.result);
            if ("1".equals(jsStr.getString("s"))) {
                //更新界面最新数据
                if (jsStr.containsKey("da")) {
                    for (final DriverCommunityBean driverCommunityBean : activity.communityList) {
                        // Posts are matched by tId against the id captured when the like was sent,
                        // and the loop stops at the first match.
                        if (praiseId.equals(driverCommunityBean.gettId())) {
                            driverCommunityBean.setpCt(String.valueOf(jsStr.getIntValue("da")));
                            driverCommunityBean.setIsp("1");
                            activity.communityAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
                // Reward data under "d" is optional; without it no toast is shown.
                JSONObject dataJson = jsStr.getJSONObject("d");
                if (dataJson != null) {
                    String expce = dataJson.getString("expce");
                    String isUpgrade = dataJson.getString("isupgrad");
                    String gradId = dataJson.getString("gradid");
                    String upMsg = dataJson.getString("upmsg");
                    IntegralToast.showReward(activity.activity, expce, isUpgrade, gradId, upMsg);
                }
            } else if ("2".equals(jsStr.getString("s"))) {
                view.setEnabled(true);
                AuthDialogHelper.handleAuthStatus(activity.activity, jsStr.getString("auth"));
            } else if ("0".equals(jsStr.getString("s"))) {
                view.setEnabled(true);
                ToastUtils.show(jsStr.getString("m"));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException connectException, String s) {
        view.setEnabled(true);
    }
}
