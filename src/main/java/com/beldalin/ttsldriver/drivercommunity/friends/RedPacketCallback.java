/*
 * Loads the red-packet amount for LingQuActivity: "redsize" from the plain JSON reply is stored in
 * redSize and shown in two hint views.
 */
package com.beldalin.ttsldriver.drivercommunity.friends;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class RedPacketCallback extends RequestCallBack<String> {

    private final LingQuActivity activity;

    RedPacketCallback(LingQuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            JSONObject json = JSONObject.parseObject(responseInfo.result);
            // getIntValue yields 0 when "redsize" is missing, so both hints then read "0元现金红包". A
            // network failure leaves them untouched.
            this.activity.redSize = json.getIntValue("redsize");
            this.activity.redHintTextView.setText(this.activity.redSize + "元现金红包");
            this.activity.redHint2TextView.setText(this.activity.redSize + "元现金红包");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }

}
