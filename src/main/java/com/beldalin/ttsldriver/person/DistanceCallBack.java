/*
 * Puts the "dist" value from the distance reply into the bill detail's distanceText. Parse errors
 * are swallowed, so a bad reply leaves the previous text and shows nothing to the user.
 */
package com.beldalin.ttsldriver.person;

import com.alibaba.fastjson.JSONObject;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 行驶公里数回调
 */
class DistanceCallBack extends AjaxCallBack {
    final MyBillDetailActivity activity;

    DistanceCallBack(MyBillDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object paramObject) {
        parseDistance((String) paramObject);
    }

    public void parseDistance(String distanceData) {
        try {
            JSONObject jsonObj = JSONObject.parseObject(distanceData);
            activity.distanceText.setText(jsonObj.getString("dist"));
        } catch (Exception e) {
        }
    }
}
