/*
 * Reports the outcome of a complaint request with a toast. A reply whose "s" is 1 shows success,
 * and any other parsed reply shows failure. Unparsable JSON shows the data error text, and a
 * network failure shows the server error text.
 */
package com.beldalin.ttsldriver.drivercommunity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

class ComplainResultCallBack extends AjaxCallBack {

    final ComplainSubmitListener owner;

    ComplainResultCallBack(ComplainSubmitListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object t) {
        // The response body must arrive as a String; the cast fails for any other type.
        parseResult((String) t);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);
        ToastUtils.show(R.string.server_error);
    }

    public void parseResult(String strResult) {
        try {
            JSONObject jsonComplain = JSON
                    .parseObject(strResult);
            jsonComplain.getString("m");
            if (jsonComplain.getIntValue("s") == 1) {
                ToastUtils.show("投诉成功");
            } else
                ToastUtils.show("投诉失败");
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.show(R.string.data_error);
        }
    }

}
