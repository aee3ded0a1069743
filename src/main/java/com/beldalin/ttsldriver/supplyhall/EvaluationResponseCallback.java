/*
 * Handles the server reply to an evaluation submit. On a reply whose "s" field is "1", it shows
 * the "m" message and passes the chosen option's evaid, parsed as an int, to the view's listener
 * as the new call type. Other replies change nothing.
 */
package com.beldalin.ttsldriver.supplyhall;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

class EvaluationResponseCallback extends AjaxCallBack {
    final EvaluationSubmitListener parent;

    EvaluationResponseCallback(EvaluationSubmitListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object o) {
        handleResult((String) o);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);
    }

    public void handleResult(String result) {
        // The base onSuccess is called here rather than in onSuccess, which hands the result
        // straight to this method.
        super.onSuccess(result);
        try {
            JSONObject obj = JSONObject.parseObject(result);
            if (obj.containsKey("s") && ("1".equals(obj.getString("s")))) {
                ToastUtils.show(obj.getString("m"));
                if (parent.adapter.parent.listener != null) {
                    // evaid must be numeric text; e.g. "3" becomes call type 3, which
                    // SupplyHallAdapter maps to an icon.
                    parent.adapter.parent.listener.setCallType(Integer.parseInt((String) parent.item.get("evaid")));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
