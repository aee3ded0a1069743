/*
 * Handles the server's reply to an accept or delivery request made from the task-order detail
 * screen. The activity's progress dialog is dismissed on both success and failure. On success, the
 * JSON "status" picks the branch: 1 means the request was processed, 6 is ignored silently, and
 * any other value shows the server's "msg". When status is 1 and "IsArrive" is 1, it starts a
 * location client and then either opens the QR-code screen or closes the detail screen, depending
 * on the activity's isSignOrArr flag.
 */
package com.beldalin.ttsldriver.etms;

import android.content.Intent;
import android.widget.Toast;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.location.LocationClientHelper;
import com.beldalin.ttsldriver.util.LogUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class AcceptGoodsCallback extends AjaxCallBack {

    /**
     * The activity whose progress dialog, waybill fields and isSignOrArr flag this callback reads,
     * and whose navigation it drives.
     */
    final TaskorderDetailActivity activity;

    AcceptGoodsCallback(TaskorderDetailActivity acceptGoodsActivity) {
        activity = acceptGoodsActivity;
    }

    public void onFailure(Throwable throwable, String s) {
        activity.prodia.dismiss();
        ToastUtils.show(activity.getResources().getString(R.string.network_anomalies));
    }

    public void onSuccess(Object obj) {
        // The response is cast straight to String, so the HTTP layer must deliver text here.
        handleResponse((String) obj);
    }

    public void handleResponse(String paramString) {
        activity.prodia.dismiss();
        LogUtils.printOut("AcceptGoodsActivity", paramString);
        try {
            JSONObject localJSONObject = new JSONObject(paramString);
            int tag = localJSONObject.getInt("status");
            switch (tag) {

                case 1:
                    // Only 0 and 1 are handled; any other IsArrive value falls through with no
                    // feedback.
                    int isArrive = localJSONObject.getInt("IsArrive");
                    if (isArrive == 0) {
                        ToastUtils.show("还未到达该站，不可进行此操作!", 1);
                    } else if (isArrive == 1) {
                        // A duration of 1 is Toast.LENGTH_LONG.
                        Toast.makeText(activity, "送达成功！", 1).show();
                        // A fresh client is built on the application context and started, and a
                        // BaiduLocationListener built with this callback is registered on it.
                        LocationClientHelper localLocationClientHelper = new LocationClientHelper(activity.getApplicationContext());
                        localLocationClientHelper.start();
                        BaiduLocationListener localBaiduLocationListener = new BaiduLocationListener(this);
                        localLocationClientHelper.registerListener(localBaiduLocationListener);
                        // A value of 1 continues to the QR-code screen and 2 closes the detail
                        // screen; any other value leaves the screen open.
                        if (activity.isSignOrArr == 1) {
                            localJSONObject.getString("ContactMan");
                            String str5 = localJSONObject.getString("TwoDimensionCode");
                            Intent localIntent = new Intent(activity, CreateQRCodeActivity.class);
                            localIntent.putExtra("qrcode", str5);
                            localIntent.putExtra("waybillno", activity.waybillno);
                            localIntent.putExtra("customWaybillNO", activity.customWaybillNO);
                            localIntent.putExtra("personname", activity.personname);
                            localIntent.putExtra("issign", 0);
                            // Request code 222 is how the detail activity's onActivityResult can
                            // recognise the QR-code screen's return.
                            activity.startActivityForResult(localIntent, 222);
                        } else if (activity.isSignOrArr == 2) {
                            activity.finish();
                        }
                    }
                    break;
                case 6:
                    break;
                default:
                    Toast.makeText(activity, localJSONObject.getString("msg"), 1).show();
                    break;
            }
        } catch (JSONException e) {
            LogUtils.logError("AcceptGoodsActivity", e.getMessage());
        }
    }
}
