package com.beldalin.ttsldriver.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.rank.IntegralToast;

final class UpgradeCheckCallback extends com.lidroid.xutils.d.a.d<String> {
    UpgradeCheckCallback() {
    }


    @Override
    public void a(com.lidroid.xutils.d.h<String> responseInfo) {
        try {
            // 解析返回的积分信息
            JSONObject root = JSON.parseObject(responseInfo.a);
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


    @Override
    public void a(com.lidroid.xutils.c.b_2 error, String content) {
    }


}
