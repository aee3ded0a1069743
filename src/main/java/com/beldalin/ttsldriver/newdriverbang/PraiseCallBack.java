/*
 * Handles the server reply to praising a topic. On status "1" it finds the topic with the matching
 * tId in dynamicList, sets its praise count from "da", marks it as praised, and shows any
 * experience reward described in "d". Statuses "2" and "0" re-enable the stored view and show the
 * auth handling or the server's message. An HTTP failure only re-enables the view. Nothing in
 * onSuccess runs when the fragment's activity is null.
 */
package com.beldalin.ttsldriver.newdriverbang;

import android.content.res.Resources;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.bean.DriverCommunityBean;
import com.beldalin.ttsldriver.rank.IntegralToast;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.ToastUtils;

class PraiseCallBack extends
        com.lidroid.xutils.http.callback.RequestCallBack<String> {

    /**
     * This constructor takes in the host fragment and stores the given values.
     * @param parent the host fragment.
     * @param tId the topic id (tId) of this praise.
     * @param view the view this praise refers to.
     */
    PraiseCallBack(DriverHelpFragment parent, String tId, View view) {
        this.parent = parent;
        this.tId = tId;
        this.view = view;
    }
    final DriverHelpFragment parent;
    final String tId;
    final View view;
    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
        // With no activity the whole reply is ignored, and that includes re-enabling the view.
        if (parent.activity != null) {
            try {
                JSONObject object = JSON.parseObject(responseInfo.result);
                if ("1".equals(object.getString("s"))) {
                    if (object.containsKey("da")) {
                        for (DriverCommunityBean bean : parent.dynamicList) {
                            // tId is the receiver here, so a bean with a null id simply fails to
                            // match. Only the first matching bean is updated.
                            if (tId.equals(bean.gettId())) {
                                bean.setpCt(String.valueOf(object
                                        .getIntValue("da")));
                                bean.setIsp("1");
                                parent.dynamicAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                    // The reward is read even when "da" was absent. A missing "d" just means no
                    // reward is shown.
                    JSONObject d = object.getJSONObject("d");
                    if (d != null) {
                        String expce = d.getString("expce");
                        String isupgrad = d.getString("isupgrad");
                        String gradid = d.getString("gradid");
                        String upmsg = d.getString("upmsg");

                        IntegralToast.showReward(parent.activity, expce, isupgrad, gradid, upmsg);
                    }
                } else if ("2".equals(object.getString("s"))) {
                    // The view is re-enabled only on the failure statuses and is not touched on
                    // success.
                    this.view.setEnabled(true);
                    AuthDialogHelper.handleAuthStatus(parent.activity, object.getString("auth"));
                } else if ("0".equals(object.getString("s"))) {
                    this.view.setEnabled(true);
                    ToastUtils.show(object.getString("m"));
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error,
                  String msg) {
        this.view.setEnabled(true);
    }
}
