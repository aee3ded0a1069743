/*
 * Handles the server reply to a price quote sent by GrabPriceSubmitListener, reaching the detail
 * activity through parent.clickListener. It dismisses the loading dialog first. Status "1" closes
 * the price dialog, toasts the message and finishes the detail activity. Every other status only
 * toasts m and leaves the price dialog open for another try.
 */
package com.beldalin.ttsldriver.graborder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.LogUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

class GrabPriceResultCallBack extends AjaxCallBack {
    final GrabPriceSubmitListener parent;

    GrabPriceResultCallBack(GrabPriceSubmitListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object t) {
        parsePriceResult((String) t);
    }

    public void parsePriceResult(String t) {
        // Dismissed before parsing, so a bad reply still clears the loading dialog.
        parent.clickListener.activity.prodia.dismiss();
        LogUtils.printOut("报价--->>", t);

        JSONObject jsonobject;
        try {
            jsonobject = JSON.parseObject(t);
            if (jsonobject.containsKey("s") && "1".equals(jsonobject.getString("s"))) {    // 1-成功
                parent.dialog.dismiss();
                ToastUtils.show(jsonobject.getString("m"));
                parent.clickListener.activity.finish();
            } else if ("0".equals(jsonobject.getString("s"))) {
                ToastUtils.show(jsonobject.getString("m"));
            } else if ("2".equals(jsonobject.getString("s"))) {
                ToastUtils.show(jsonobject.getString("m"));
            } else {
                ToastUtils.show(jsonobject.getString("m"));
            }

        } catch (Exception e) {
            e.printStackTrace();
            // A reply that is not JSON leaves the price dialog open.
            ToastUtils.show(R.string.data_error);
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        // On network failure the price dialog also stays open.
        ToastUtils.show(R.string.server_error);
        parent.clickListener.activity.prodia.dismiss();
    }
}
