/*
 * Receives the result of uploading one photo and reports it to the upload Handler through
 * activity.sendMessage, tagged with the photo's local path. When status equals "1", it sends
 * what=1 with photoID and imgurl joined by a comma. Any other status, or a network failure, sends
 * what=0 with no info.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import net.tsz.afinal.http.AjaxCallBack;

class PhotoUploadCallBack extends AjaxCallBack {
    final PublishDynamicActivity activity;
    final Handler handler;
    final String photoPath;

    PhotoUploadCallBack(PublishDynamicActivity activity, Handler handler, String photoPath) {
        this.activity = activity;
        this.handler = handler;
        this.photoPath = photoPath;
    }

    @Override
    public void onSuccess(Object t) {
        handleUploadResponse((String) t);
    }

    public void handleUploadResponse(String str) {
        // The base onSuccess receives the raw string before it is parsed here.
        super.onSuccess(str);
        try {
            JSONObject jobj = JSON.parseObject(str);
            if ("1".equals(jobj.getString("status"))) {
                String strImgId = jobj.getString("photoID");
                String strImgUrl = jobj.getString("imgurl");
                activity.sendMessage(1, handler, photoPath, strImgId + ","
                        + strImgUrl);
            } else {
                activity.sendMessage(0, handler, photoPath, null);
            }
        } catch (JSONException e) {
            // A parse failure sends no message, so the handler gets no result for this photo.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        activity.sendMessage(0, handler, photoPath, null);
    }
}
