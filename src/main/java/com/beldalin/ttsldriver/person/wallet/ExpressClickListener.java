/*
 * Click handler for one shipment row on the gift details screen: it opens the in-app browser
 * titled for logistics details, with a URL to the express-delivery page under the base URL.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.person.HdcBrowserActivity;
import com.beldalin.ttsldriver.util.AppHelper;

class ExpressClickListener implements View.OnClickListener {

    final GiftDetailsCallBack callback;
    final JSONObject expressInfo;
    
    ExpressClickListener(GiftDetailsCallBack callback, JSONObject expressInfo) {
        this.callback = callback;
        this.expressInfo = expressInfo;
    }

    @Override
    public void onClick(View v) {
        // The query joins the shipment's expressna, trackno and goods values with the device id,
        // the user's phone number, the login token and the app version code; the last three are
        // read from the details screen at click time.
        callback.activity.startActivity(new Intent(callback.activity.activity, HdcBrowserActivity.class).putExtra("webUrl", UrlBean.getBaseUrl() + "/Tools/ExpressDelivery?expressna=" + expressInfo.getString("expressna") + "&trackno=" + expressInfo.getString("trackno") + "&goodsna=" + expressInfo.getString("goods") + "&m=" + AppHelper.getDeviceId(callback.activity.activity) + "&p=" + callback.activity.userMsg.getPhoneNum() + "&tk=" + callback.activity.uspf_telphone.getLogonBean().getToken() + "&vc=" + AppHelper.getVersionCode(callback.activity.activity)).putExtra("title", "物流详情"));
    }

}
