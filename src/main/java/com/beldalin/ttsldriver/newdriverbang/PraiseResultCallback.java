/*
 * Handles the server reply to a praise request for SmallPicActivity. The JSON field s selects the
 * outcome: 1 updates tv_prise from da and may show the reward toast from d, 2 hands auth to
 * AuthDialogHelper, and 0 toasts message m. The view is re-enabled on 2, on 0 and on network
 * failure, but stays disabled after 1 or any other s.
 */
package com.beldalin.ttsldriver.newdriverbang;

import android.content.res.Resources;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.rank.IntegralToast;
import com.beldalin.ttsldriver.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 点赞的结果回调
 */
class PraiseResultCallback extends RequestCallBack<String> {
    final SmallPicActivity owner;
    final View view;

    PraiseResultCallback(SmallPicActivity owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onSuccess(ResponseInfo<String> t) {
        // A null mContext skips all handling, including re-enabling the view.
        if (owner.mContext != null) {
            try {
                JSONObject json = JSON
                        .parseObject(t.result);
                String resultFlag = json.getString("s");
                if ("1".equals(resultFlag)) {
                    if (json.containsKey("da")) {
                        owner.tv_prise.setText(json.getString("da"));
                    }
                    // d is optional. When present, its expce, isupgrad, gradid and upmsg strings
                    // are passed unchanged to IntegralToast.showReward.
                    JSONObject interObj = json
                            .getJSONObject("d");
                    if (interObj != null) {
                        String strExpce = interObj.getString("expce"); // 经验值
                        String strUp = interObj.getString("isupgrad");
                        String gradNme = interObj.getString("gradid");
                        String upTip = interObj.getString("upmsg");
                        // 调用积分升级特效
                        IntegralToast.showReward(owner.mContext,
                                strExpce, strUp, gradNme,
                                upTip);
                    }
                } else if ("2".equals(resultFlag)) {
                    view.setEnabled(true);
                    AuthDialogHelper.handleAuthStatus(owner.mContext,
                            json.getString("auth"));
                } else if ("0".equals(resultFlag)) {
                    view.setEnabled(true);
                    ToastUtils.show(json.getString("m"));
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // Re-enabled so praise can be tapped again after the request fails.
        view.setEnabled(true);
    }
}
