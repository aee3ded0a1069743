/*
 * Fetches the code string for the QR-code screen and renders it. After the progress dialog is
 * dismissed, a reply with "status" "1" and a "TwoDimensionCode" stores the code on the activity,
 * draws it as a QR bitmap with size 200 and shows it in qrcode_image. Any other reply, a parse
 * error or an encoding error leaves the image unchanged and shows no message.
 */
package com.beldalin.ttsldriver.etms;

import android.widget.Toast;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.LogUtils;
import com.google.zxing.WriterException;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class CreateQRCodeCallback extends AjaxCallBack {

    final CreateQRCodeActivity activity;

    CreateQRCodeCallback(CreateQRCodeActivity createQRCodeActivity) {
        activity = createQRCodeActivity;
    }

    public void onFailure(Throwable throwable, String s) {
    	activity.prodia.dismiss();
        Toast.makeText(activity, activity.getResources().getString(R.string.network_anomalies), 1).show();
    }

    public void onSuccess(Object obj) {
        loadQRCode((String) obj);
    }

    public void loadQRCode(String paramString) {
    	activity.prodia.dismiss();
        LogUtils.printOut("CreateQRcodeActivity", paramString);
        try {
            JSONObject localJSONObject = new JSONObject(paramString);
            if (localJSONObject.has("status")) {
                if ("1".equals(localJSONObject.getString("status")) && localJSONObject.has("TwoDimensionCode")) {
                    activity.qrcode = localJSONObject.getString("TwoDimensionCode");
                    try {
                        // 200 is the size argument to createQRCode; the bitmap is kept on the
                        // activity as well as displayed.
                        activity.bitmap = CreateQRCodeActivity.createQRCode(activity.qrcode, 200);
                        activity.qrcode_image.setImageBitmap(activity.bitmap);
                    } catch (WriterException localWriterException) {
                        // An encoding failure leaves qrcode set but the image unchanged.
                        localWriterException.printStackTrace();
                    }
                }
                return;
            }
        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
        }
    }
}
