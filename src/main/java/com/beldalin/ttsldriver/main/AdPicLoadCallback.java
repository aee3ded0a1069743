/*
 * Reads the server's launch-ad reply and decodes the cached ad picture into StartActivity's static
 * launchBitmap. It starts a download through AdPicDownloadCallback when no cached picture decodes
 * or the saved URL differs from the server's. A blank URL clears the saved one instead.
 */
package com.beldalin.ttsldriver.main;

import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.BitmapUtils;
import com.beldalin.ttsldriver.util.CacheDirUtils;
import com.beldalin.ttsldriver.util.StringUtils;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

/**
 * 启动广告图加载回调
 */
class AdPicLoadCallback extends AjaxCallBack<Object> {
    final StartActivity activity;

    AdPicLoadCallback(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        loadAdPic((String) t);
    }

    public void loadAdPic(String reposeText) {
        try {
            JSONObject object = new JSONObject(reposeText);
            String url = object.getString("liurl");
            if (!StringUtils.isBlank(url)) {
                // One fixed cache file holds the ad, so each new download overwrites the previous
                // picture.
                String fName = CacheDirUtils.getCachePath(activity) + "/ad_pic.jpg";
                // Sampled against half the screen width and height; a missing file yields no
                // bitmap and so forces a download below.
                StartActivity.launchBitmap = BitmapUtils.decodeSampledBitmap(fName, AppHelper.getScreenWidth(activity.activity) / 2,
                        AppHelper.getScreenHeight(activity.activity) / 2);
                // While a new URL downloads, launchBitmap still holds the old picture decoded just
                // above.
                if (StartActivity.launchBitmap == null || !url.equals(activity.userPreferences.getAdUrl())) {
                    FinalHttp finalHttp = new FinalHttp();
                    finalHttp.download(url, fName, new AdPicDownloadCallback(this, url));
                }
            } else {
                activity.userPreferences.setAdUrl("");
            }
        } catch (Exception e) {
            // Invalid JSON or a missing liurl key ends here, leaving the saved URL and the cached
            // file untouched.
            e.printStackTrace();
        }
    }
}
