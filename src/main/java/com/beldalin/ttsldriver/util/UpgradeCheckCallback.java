/*
 * Handles the share-log reply. It parses the JSON body, reads four string fields from its "da"
 * object, and passes them with ShareUtil.shareActivity to IntegralToast.showReward.
 */
package com.beldalin.ttsldriver.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.rank.IntegralToast;

final class UpgradeCheckCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String> {
    UpgradeCheckCallback() {
    }


    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
        try {
            // 解析返回的积分信息
            JSONObject root = JSON.parseObject(responseInfo.result);
            // A reply without a "da" object shows nothing. Any exception while parsing or showing
            // is printed and swallowed.
            JSONObject jsonObject = root.getJSONObject("da");
            if (jsonObject != null) {
                String expce = jsonObject.getString("expce");
                String isUpgrade = jsonObject.getString("isupgrad");
                String gradId = jsonObject.getString("gradid");
                String upMsg = jsonObject.getString("upmsg");

                IntegralToast.showReward(ShareUtil.shareActivity, expce, isUpgrade, gradId, upMsg);

            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * Failed requests are ignored without any message.
     */
    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error, String content) {
    }


}
