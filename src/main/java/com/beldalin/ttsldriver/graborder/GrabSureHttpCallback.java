/*
 * Handles the server reply to a grab confirmation from GrabSureActivity. On status 1 it branches
 * on oid and paystu. When oid is "0" it only shows the message. When paystu is "1" it shows the
 * message, broadcasts a current-bill refresh and opens CurrentBillActivity for that oid. In every
 * other case it shows the message and closes the activity. Any other status shows the message, and
 * a network failure shows a long toast.
 */
package com.beldalin.ttsldriver.graborder;

import android.content.Intent;
import android.widget.Toast;

import com.beldalin.ttsldriver.person.pay.CurrentBillActivity;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class GrabSureHttpCallback extends AjaxCallBack {

    final GrabSureActivity activity;

    GrabSureHttpCallback(GrabSureActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        String result = (String) t;
        handleResult(result);
    }

    public void handleResult(String result){
        try {
            JSONObject succObj = new JSONObject(result);
            // getInt and getString throw JSONException when a key is missing or s is not numeric,
            // so a status-1 reply without oid or paystu falls to the catch and shows no toast.
            int resultState = succObj.getInt("s");
            if (resultState == 1) {
                String oid = succObj.getString("oid");
                String paystu = succObj.getString("paystu");
                if("0".equals(oid)){
                    ToastUtils.show(succObj.getString("m"));
                }else if("1".equals(paystu)){
                    ToastUtils.show(succObj.getString("m"));
                    activity.sendBroadcast(new Intent("CURRENT_BILL_MSG_REFRESH"));
                    Intent intent = new Intent(activity, CurrentBillActivity.class);
                    intent.putExtra("billNo", oid);
                    activity.startActivityForResult(intent, 4);
                }else{
                    ToastUtils.show(succObj.getString("m"));
                    activity.finish();
                }
            } else {
                ToastUtils.show(succObj.getString("m"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        Toast.makeText(activity, "网络异常,请检查网络连接或稍后再试", Toast.LENGTH_LONG).show();
    }
}
