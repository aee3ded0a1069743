/*
 * Starts shares to QQ, Qzone and WeChat, shares a screenshot through a publish screen, and reports
 * finished shares to a server. Each share path first stores the activity, the shared URL and a
 * numeric share type in static fields. recordShareLog() later sends those fields, and
 * UpgradeCheckCallback shows the reply using the stored activity. QQ and Qzone shares build a
 * bundle and post it to the SDK's main handler, reusing one lazily created Tencent instance.
 * WeChat shares check the installed client first and otherwise run WeChatShareTask off the main
 * thread.
 */
package com.beldalin.ttsldriver.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.application.PubParamsApplication;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.ShareBean;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.dialog.MessageDialog;
import com.beldalin.ttsldriver.drivercommunity.PublishDynamicActivity;
import com.lidroid.xutils.HttpUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.RequestParams;

public class ShareUtil {
    /**
     * Channel code sent with the log: 1 WeChat friend, 2 WeChat timeline, 3 Qzone, 4 QQ. The
     * latest share overwrites it.
     */
    public static int shareType;
    public static Tencent tencentApi;
    /**
     * Activity of the latest share. It supplies the request parameters and is where the reward
     * toast is shown after logging.
     */
    static Activity shareActivity;
    /**
     * Dialog of the latest WeChat install or update prompt; both cancel listeners dismiss whatever
     * this field holds.
     */
    static MessageDialog shareDialog;
    private static final String SHARE_LOG_URL = UrlBean.getBaseUrl() + "/AppV48/RecordShareLog";
    public static String shareUrl = "";

    /**
     * One listener shared by QQ and Qzone shares; on completion it records the share log.
     */
    public static IUiListener qqListener = new QqShareListener();

    /**
     * 分享截图
     *
     * @param activity
     */
    public static void shareScreenshot(Activity activity) {
        try {
            // File names are the current time to the second, so two screenshots taken in the same
            // second write to the same file.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
            String saveCacheDir = FileUtils.getCacheDir(activity) + "/ScreenShots";

            File fileDir = new File(saveCacheDir);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }

            String currentImagePath = saveCacheDir + File.separator + sdf.format(new Date()) + ".jpg";

            // 允许当前窗口保存缓存信息
            View view = activity.getWindow().getDecorView();
            // Enabling and building the drawing cache lets getDrawingCache() return a bitmap of
            // the whole window; both are torn down after use.
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();

            Bitmap bitmap = view.getDrawingCache();
            if (bitmap != null) {

                // 获取状态栏高度
                Rect frame = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                // The top of the visible display frame is taken as the status-bar height.
                int statusBarHeight = frame.top;

                // 获取屏幕长和高
                int width = activity.getWindowManager().getDefaultDisplay().getWidth();
                // Example: a 1080x1920 display with a 60 px status bar gives a crop that starts at
                // y = 60 and is 1080 wide and 1860 high.
                int height = activity.getWindowManager().getDefaultDisplay().getHeight();
                // 去掉状态栏
                Bitmap clipBitmap = Bitmap.createBitmap(bitmap, 0, statusBarHeight, width,
                        height - statusBarHeight);
                if (clipBitmap != null) {
                    FileOutputStream fos = new FileOutputStream(currentImagePath);
                    clipBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    // The publish screen gets type 2, the class to return to and the path of the
                    // saved JPEG.
                    Intent intent = new Intent(activity, PublishDynamicActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("retClass", activity.getClass());
                    intent.putExtra("img", currentImagePath);
                    activity.startActivity(intent);
                }
            }
            // 销毁缓存信息
            view.setDrawingCacheEnabled(false);
            view.destroyDrawingCache();
        } catch (Exception e) {
            //发生异常传空图片
            e.printStackTrace();
            // Any failure along the way still opens the publish screen with the same extras but no
            // image.
            Intent intent = new Intent(activity, PublishDynamicActivity.class);
            intent.putExtra("type", 2);
            intent.putExtra("retClass", activity.getClass());
            activity.startActivity(intent);
        }
    }

    /**
     * 分享记录增加
     */
    public static void recordShareLog() {
        // Builds a form POST from the static share state, so a share method must have set
        // shareActivity, shareUrl and shareType first.
        Context context = PubParamsApplication.getAppContext();

        AppPreferences preferences = new AppPreferences(context);
        AppPreferences aPreferences = new AppPreferences(context, preferences.getPhoneNum());
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = RequestParamsFactory.createFormParams(shareActivity);
        params.addBodyParameter("shareurl", ShareUtil.shareUrl);
        params.addBodyParameter("sharetp", shareType + "");

        // The reply is parsed by UpgradeCheckCallback, which may show a reward toast.
        httpUtils.send(HttpMethod.POST, SHARE_LOG_URL, params, new UpgradeCheckCallback());
    }

    /**
     * 分享到QQ
     *
     * @param context
     * @param shareBean
     */
    public static void shareToQq(Activity context, ShareBean shareBean) {
        // These statics are what recordShareLog() sends when the QQ listener reports completion.
        shareActivity = context;
        ShareUtil.shareUrl = shareBean.getWebUrl();
        ShareUtil.shareType = 4;

        // 封装要发送到QQ的信息
        Bundle bundleParams = new Bundle();
        bundleParams.putString("title", shareBean.getTitle());// 标题
        bundleParams.putString("summary", shareBean.getContent());// 摘要
        // 点击之后跳转的网页地址
        if (StringUtils.isEmptyOrNull(shareBean.getWebUrl())) {
            bundleParams.putString("targetUrl", "http://m.app-share.example/mobile.html");
        } else {
            bundleParams.putString("targetUrl", shareBean.getWebUrl());
        }
        // 发送的缩略图URL地址
        if (shareBean.getUrlList() != null) {
            bundleParams.putStringArrayList("imageUrl", shareBean.getUrlList());
        } else {
            ArrayList<String> urllist = new ArrayList<String>();
            if (!TextUtils.isEmpty(shareBean.getImgUrl())) {
                urllist.add(shareBean.getImgUrl());
            } else {
                urllist.add(UrlBean.getSharePic());
            }
            bundleParams.putStringArrayList("imageUrl", urllist);
        }

        // Created once and kept static for later shares. It must exist before the posted runnable
        // runs, because the runnable reads the field.
        if (tencentApi == null) {
            tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
        }
        // 分享到QQ
        com.tencent.open.utils.ThreadManager.getMainHandler().post(new QqShareRunnable(context, bundleParams));

    }

    /**
     * 分享到QQ空间
     *
     * @param context
     * @param shareBean
     */
    public static void shareToQzone(Activity context, ShareBean shareBean) {

        // Same static state as the QQ path, with share type 3.
        shareActivity = context;
        ShareUtil.shareUrl = shareBean.getWebUrl();
        ShareUtil.shareType = 3;

        // 封装要发送到腾讯空间的信息
        final Bundle bundleParams = new Bundle();
        bundleParams.putInt("req_type", 1);

        // 分享标题
        bundleParams.putString("title", shareBean.getTitle());// 标题
        // 分享摘要
        bundleParams.putString("summary", shareBean.getContent());// 摘要
        // 分享详情地址
        if (StringUtils.isEmptyOrNull(shareBean.getWebUrl())) {
            bundleParams.putString("targetUrl", "http://m.app-share.example/mobile.html");
        } else {
            bundleParams.putString("targetUrl", shareBean.getWebUrl());
        }

        // 分享图片
        if (!StringUtils.isEmptyOrNull(shareBean.getImgUrl())) {
            bundleParams.putString("imageUrl", shareBean.getImgUrl());
        } else {
            bundleParams.putString("imageUrl", UrlBean.getSharePic());
        }
        // 应用名称
        bundleParams.putString("appName", "回到" + context.getString(R.string.app_name));
        // 初始化QZone分享集成对象
        if (tencentApi == null) {
            tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
        }

        // 分享到QZ
        com.tencent.open.utils.ThreadManager.getMainHandler().post(new QzoneShareRunnable(context, bundleParams));
    }

    /**
     * 分享到微信
     */
    public static void shareToWeChat(Activity activity, ShareBean shareBean, int flag) {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        final IWXAPI wxApi = WXAPIFactory.createWXAPI(activity,
                "YOUR_WECHAT_APP_ID");
        // 提醒用户去下载微信
        if (!wxApi.isWXAppInstalled()) {
            // Three outcomes. Without a client, a download prompt is shown. A client that fails
            // the API check gets an update prompt. Otherwise WeChatShareTask builds and sends the
            // message off the main thread. Each prompt is stored in shareDialog so its cancel
            // listener can dismiss it.
            shareDialog = new MessageDialog(activity, "微信分享", "您没有安装微信，请您安装微信后再分享", "立即下载",
                    activity.getResources().getString(R.string.str_btn_cancle));
            shareDialog.show();
            shareDialog.setSubmitCallback(new WeChatDownloadSubmitListener(activity));
            shareDialog.setCancelCallback(new WeChatDownloadCancelListener());

        } else if (wxApi.isWXAppInstalled() && !wxApi.isWXAppSupportAPI()) {
            // 提醒用户更新微信
            shareDialog = new MessageDialog(activity, "微信分享", "您的微信版本太低不支持朋友圈分享,请更新到最新版本。",
                    "立即下载", activity.getResources().getString(R.string.str_btn_cancle));
            shareDialog.show();
            shareDialog.setSubmitCallback(new WeChatUpdateSubmitListener(activity));
            shareDialog.setCancelCallback(new WeChatUpdateCancelListener());

        } else {
            // flag为1时分享到朋友圈，否则分享给好友
            new WeChatShareTask(wxApi, shareBean, flag, activity).execute();
        }
    }

    /**
     * 判断微信是否支持到朋友圈分享
     */
    public static boolean isWeChatTimelineSupported(Activity activity) {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        final IWXAPI wxApi = WXAPIFactory.createWXAPI(activity,
                "YOUR_WECHAT_APP_ID");
        // True only when the client is installed and passes isWXAppSupportAPI(), the same check
        // shareToWeChat applies before sharing.
        if (wxApi.isWXAppInstalled() && wxApi.isWXAppSupportAPI()) {
            return true;
        }
        return false;
    }

    public static boolean isQqInstalled(Activity activity) {

        boolean result = true;
        try {
            // Looks up the QQ package, with GET_UNINSTALLED_PACKAGES included in the lookup. Only
            // NameNotFoundException turns the result false.
            activity.getPackageManager().getApplicationInfo(
                    "com.tencent.mobileqq", PackageManager.GET_UNINSTALLED_PACKAGES);

        } catch (PackageManager.NameNotFoundException e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }
}
