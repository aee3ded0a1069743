/*
 * Handles the reply POST response. On success it parses the JSON, shows a reward toast when s
 * equals 1, then passes the raw body to the submitter's result callback. On failure it notifies
 * the failure callback and shows a server error toast.
 */
package com.beldalin.ttsldriver.drivercommunity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.rank.IntegralToast;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

class ReplyCallback extends AjaxCallBack {

    final RelatedReplySubmitter submitter;

    ReplyCallback(RelatedReplySubmitter submitterArg) {
        super();
        submitter = submitterArg;
    }

    @Override
    public void onSuccess(Object o) {
        handleResponse((String) o);
    }

    public void handleResponse(String response) {
        super.onSuccess(response);
        JSONObject object;
        try {
            object = JSON.parseObject(response);
        } catch (RuntimeException e) {
            // A body that cannot be parsed becomes null, so the result callback still receives the
            // raw text.
            object = null;
        }
        if (object != null && "1".equals(object.getString("s"))) {
            String exp = object.getString("expce");
            String up = object.getString("isupgrad");
            String grade = object.getString("gradid");
            String msg = object.getString("upmsg");
            IntegralToast.showReward(submitter.activity, exp, up, grade, msg);
        }
        // Reached for every successful HTTP response, whatever its s value.
        submitter.resultCallback.onResult(response);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);
        submitter.failureCallback.onFailure();
        ToastUtils.show(R.string.server_error);
    }
}
