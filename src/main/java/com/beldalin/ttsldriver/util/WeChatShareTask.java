/*
 * Builds a WeChat webpage message from a ShareBean and sends it. The work runs in AsyncTask's
 * background thread because the thumbnail may be downloaded over HTTP. The scene flag picks
 * timeline or friend chat and also decides the title. Before sending, the task records the
 * activity, URL and share type in ShareUtil's static fields, which recordShareLog() later reads.
 */
package com.beldalin.ttsldriver.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.ShareBean;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class WeChatShareTask extends AsyncTask<Integer, Void, Integer> {
    final Activity activity;

    final IWXAPI wxApi;
    /**
     * Compared with WXSceneTimeline; any other value sends to a friend chat.
     */
    final int scene;
    final ShareBean shareBean;


    WeChatShareTask(IWXAPI iwxapi, ShareBean sb, int flag, Activity act) {
        this.wxApi = iwxapi;
        this.shareBean = sb;
        this.scene = flag;
        this.activity = act;
    }


    @Override
    protected Integer doInBackground(Integer... arg0) {
        // The execute arguments are passed through, but buildAndSendMessage does not read them.
        return buildAndSendMessage(arg0);
    }


    protected Integer buildAndSendMessage(final Integer... arg0) {

        // 将应用的appId注册到微信
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        // 初始化一个WXWebpageObject对象
        WXWebpageObject webpage = new WXWebpageObject();

        webpage.webpageUrl = shareBean.getWebUrl();
        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // On the timeline the message title is the bean's content, elsewhere its title; the
        // description is the content in both cases.
        if (SendMessageToWX.Req.WXSceneTimeline == scene) {
            msg.title = shareBean.getContent();
        } else {
            msg.title = shareBean.getTitle();
        }

        msg.mediaObject = webpage;
        msg.description = shareBean.getContent();
        // 设置缩略图
        if (!TextUtils.isEmpty(shareBean.getImgUrl())) {

            try {
                URL urlimg = new URL(shareBean.getImgUrl());
                HttpURLConnection conn = (HttpURLConnection) urlimg.openConnection();
                conn.setDoInput(true);
                conn.connect();
                InputStream is = conn.getInputStream();
                BitmapFactory.Options options = new BitmapFactory.Options();
                Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);

                // The image is scaled only when both sides exceed 120 px, and then to exactly
                // 120x120 without keeping the aspect ratio. A 640x480 image becomes 120x120, while
                // a 100x300 one is used as downloaded.
                if (options.outHeight > 120 && options.outWidth > 120) {
                    Bitmap bitmap160 = Bitmap.createScaledBitmap(bitmap, 120, 120, true);
                    msg.setThumbImage(bitmap160);
                    bitmap160.recycle();
                } else {
                    msg.setThumbImage(bitmap);
                }

                bitmap.recycle();
                is.close();
                conn.disconnect();
            } catch (Exception e) {
                // Any download or decode failure falls back to the app logo as the thumbnail.
                e.printStackTrace();
                Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(),
                        R.mipmap.logo);
                msg.setThumbImage(thumb);
            }
        } else {
            // A missing image URL also gives the logo thumbnail.
            Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(),
                    R.mipmap.logo);

            msg.setThumbImage(thumb);

        }
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis()); // transaction字段用于唯一标识一个请求
        req.message = msg;
        // The static share state is set here, just before sending, so the log posted later matches
        // this share.
        ShareUtil.shareActivity = activity;
        ShareUtil.shareUrl = shareBean.getWebUrl();
        // 朋友圈或好友
        if (SendMessageToWX.Req.WXSceneTimeline == scene) {
            // Share types 2 and 1 match the channel codes that ShareUtil's log uses.
            ShareUtil.shareType = 2; // 朋友圈
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            ShareUtil.shareType = 1; // 好友
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        wxApi.sendReq(req);

        // The result is always null.
        return null;
    }

}
