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

/**
 * Refusal submit response callback.
 *
 * <p>On success it starts a location report, stores the event's image paths and, for image
 * attachments, triggers the image upload. A missing eventID or eventID -100 means the station
 * has not been reached yet.
 */
@SuppressWarnings("rawtypes")
class RefuseSignCallback extends AjaxCallBack {
    private static final String TAG = "RefuseSignActivity";
    final RefuseSignActivity activity;

    RefuseSignCallback(RefuseSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        handleResponse((String)t);
    }

    public void handleResponse(String content) {
        activity.prodia.dismiss();
        LogUtils.printOut(TAG, content);
        try {
            JSONObject dataJson = new JSONObject(content);
            int status = dataJson.getInt("status");
            switch (status) {
                case 1:
                    LocationClientHelper locationClientHelper = new LocationClientHelper(
                            activity.getApplicationContext());
                    locationClientHelper.start();
                    locationClientHelper
                            .registerListener(new LocationReceiver(this));
                    if (!dataJson.has("eventID")
                            || dataJson.getInt("eventID") == -100) {
                        ToastUtils.show("还未到达该站，不可进行此操作!");
                    } else {
                        int eventid = dataJson.getInt("eventID");
                        activity.staticEventID = eventid;
                        StringBuilder allImagePath = new StringBuilder();
                        for (int i = 0; i < SelectedImages.paths.size(); i++) {
                            allImagePath.append(SelectedImages.paths.get(i));
                            if (i < SelectedImages.paths.size())
                                allImagePath.append(";");
                        }
                        activity.userMsg.setEventIdPath(eventid,
                                allImagePath.toString());
                        Toast.makeText(activity, "成功拒签！",
                                Toast.LENGTH_LONG).show();
                        if (activity.file_type == 2) {
                            Message message = new Message();
                            message.what = 1;
                            activity.handler.sendMessage(message);
                        }

                        activity.finish();
                    }
                    break;
                case 6:
                    break;
                default:
                    Toast.makeText(activity, dataJson.getString("msg"),
                            Toast.LENGTH_LONG).show();
                    break;
            }
        } catch (JSONException e) {
            activity.prodia.dismiss();
            LogUtils.logError(TAG, e.getMessage());
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        activity.prodia.dismiss();
        ToastUtils.show(activity.getResources().getString(
                R.string.network_anomalies));
    }
}
