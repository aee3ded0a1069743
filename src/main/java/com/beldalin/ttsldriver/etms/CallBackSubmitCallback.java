/*
 * Handles the server's reply to submitting a returned receipt from the receipt screen. On "status"
 * 1 it starts a location client, records the returned eventID together with the selected image
 * paths, posts message 1 to the activity's handler, and closes the screen. Status 6 is ignored,
 * and any other value shows the server's "msg". The eventID stored in staticEventID is later
 * passed to the upload binder by UploadHandlerCallback and UploadServiceConnection, so it is set
 * before the message is posted.
 */
package com.beldalin.ttsldriver.etms;

import android.os.Message;
import android.widget.Toast;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.etms.chooseimageview.SelectedImages;
import com.beldalin.ttsldriver.location.LocationClientHelper;
import com.beldalin.ttsldriver.util.LogUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class CallBackSubmitCallback extends AjaxCallBack {

    final CallBackOrderActivity activity;

    CallBackSubmitCallback(CallBackOrderActivity callBackOrderActivity) {
        activity = callBackOrderActivity;
    }

    public void onFailure(Throwable throwable, String s) {
        activity.prodia.dismiss();
        ToastUtils.show(activity.getResources().getString(R.string.network_anomalies));
    }

    public void onSuccess(Object obj) {
        handleSubmitResponse((String) obj);
    }

    public void handleSubmitResponse(String paramString) {
        activity.prodia.dismiss();
        LogUtils.printOut("CallBackOrderActivity", paramString);
        try {
            JSONObject localJSONObject = new JSONObject(paramString);
            int i = localJSONObject.getInt("status");
            switch (i) {
                case 1:
                    Toast.makeText(activity, "回单成功！", 1).show();
                    LocationClientHelper localLocationClientHelper = new LocationClientHelper(activity.getApplicationContext());
                    localLocationClientHelper.start();
                    // The listener reaches the activity through this callback and uploads each
                    // location it receives.
                    LocationReceiveListener localLocationReceiveListener = new LocationReceiveListener(this);
                    localLocationClientHelper.registerListener(localLocationReceiveListener);
                    if (localJSONObject.has("eventID")) {
                        int j = localJSONObject.getInt("eventID");
                        // Kept on the activity because the upload that follows message 1 passes
                        // staticEventID to the service.
                        activity.staticEventID = j;
                        StringBuilder localStringBuilder = new StringBuilder();
                        // Joins the shared SelectedImages paths with ";" after each one; for
                        // example, a.jpg and b.jpg give "a.jpg;b.jpg;".
                        for (int k = 0; k < SelectedImages.paths.size(); k++) {
                            localStringBuilder.append(SelectedImages.paths.get(k));
                            if (k < SelectedImages.paths.size()) {
                                localStringBuilder.append(";");
                            }
                        }
                        // The joined path string is stored in userMsg under this event id.
                        activity.userMsg.setEventIdPath(j, localStringBuilder.toString());
                    }
                    Message localMessage = new Message();
                    // In UploadHandlerCallback, what 1 is the code that starts the image upload;
                    // it is posted before finish() and handled after this method returns.
                    localMessage.what = 1;
                    activity.handler.sendMessage(localMessage);
                    activity.finish();
                    break;
                case 6:
                    break;
                default:
                    Toast.makeText(activity, localJSONObject.getString("msg"), 1).show();
                    break;
            }
        } catch (JSONException e) {
            activity.prodia.dismiss();
            LogUtils.logError("CallBackOrderActivity", e.getMessage());
        }
    }
}
