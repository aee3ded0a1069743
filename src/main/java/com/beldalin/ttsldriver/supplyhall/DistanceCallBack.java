/*
 * Takes the distance request's response string, parses it as JSON and writes its "dist" field into
 * the detail screen's miles label.
 */
package com.beldalin.ttsldriver.supplyhall;

import com.alibaba.fastjson.JSONObject;

import net.tsz.afinal.http.AjaxCallBack;

class DistanceCallBack extends AjaxCallBack {

    final GoodsDetailActivity activity;

    DistanceCallBack(GoodsDetailActivity goodsDetailActivity) {
        activity = goodsDetailActivity;
    }

    @Override
    public void onSuccess(Object obj) {
        String t = (String) obj;
        showDistance(t);
    }

    public void showDistance(String t) {
        // A parse failure is swallowed and leaves the label unchanged.
        try {
            JSONObject obj = JSONObject.parseObject(t);
            activity.tv_miles.setText(obj.getString("dist"));
        } catch (Exception e) {

        }
    }

}
