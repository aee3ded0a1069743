/*
 * Handles JPush custom-message broadcasts. Each payload is parsed as JSON, and its "stp" code
 * picks a branch that updates stored login state, sends in-app refresh broadcasts or starts
 * services. Most branches end by posting a status-bar notification that opens a screen. onReceive
 * rebuilds the two preference stores on every broadcast and passes the message text to
 * handleMessage, which reads both stores. The "da" object carries branch data, and "ttl" and "cnt"
 * give title and body. Branches 9, 12 and 13 return early with no generic notification, and JSON
 * errors abort the message after logging.
 */
package com.beldalin.ttsldriver.jpush;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import cn.jpush.android.api.JPushInterface;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.active.LotteryListActivity;
import com.beldalin.ttsldriver.application.AppConfigStore;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.bean.LogonBean;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.dialog.MessageDialog;
import com.beldalin.ttsldriver.drivercommunity.DynamicDescActivity;
import com.beldalin.ttsldriver.drivercommunity.active.DynamicActiveActivity;
import com.beldalin.ttsldriver.etms.CreateQRCodeActivity;
import com.beldalin.ttsldriver.etms.NewOrderActivity;
import com.beldalin.ttsldriver.etms.RefuseDetailActivity;
import com.beldalin.ttsldriver.graborder.GrabOrderDetailActivity;
import com.beldalin.ttsldriver.graborder.GrabOrderMainActivity;
import com.beldalin.ttsldriver.main.CurrentPayBillService;
import com.beldalin.ttsldriver.main.StartActivity;
import com.beldalin.ttsldriver.main.TransportBillActivity;
import com.beldalin.ttsldriver.person.HdcBrowserActivity;
import com.beldalin.ttsldriver.person.MyBillDetailActivity;
import com.beldalin.ttsldriver.person.invoice.InvoiceDetailsActivity;
import com.beldalin.ttsldriver.person.wallet.GiftVoucherActivity;
import com.beldalin.ttsldriver.person.wallet.RedEvnActivity;
import com.beldalin.ttsldriver.supplyhall.GoodsDetailActivity;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.NotificationUtils;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    /**
     * Global preferences, rebuilt per broadcast; supplies phone number, brand type and password.
     */
    private AppPreferences config;
    /**
     * Per-user preferences keyed by the phone number from config; holds the LogonBean that several
     * branches rewrite.
     */
    private AppPreferences userConfig;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Both stores are set here, so handleMessage relies on onReceive having run first.
        config = new AppPreferences(context);
        userConfig = new AppPreferences(context, config.getPhoneNum());
        // Only custom messages are acted on; registration, notification-received and
        // notification-opened actions are accepted and ignored.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            // When JPush is stopped the message is not processed and only a toast is shown.
            if(JPushInterface.isPushStopped(context.getApplicationContext())){
                ToastUtils.show("接收到新消息但极光已关闭");
            }else{
                String content = bundle.getString(JPushInterface.EXTRA_MESSAGE);
                handleMessage(context,content);
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {

        }
    }

    /**
     * Parses one JSON message shaped {stp, da:{...}} and dispatches on stp. Most branches fill
     * content and the shared intent, which becomes the notification's tap target at the end.
     */
    public void handleMessage(Context context, String jMessage) {
        JSONObject json;
        String appName =AppHelper.getCompanyName(config.getBrandType()) +"提醒";
        Intent intent = new Intent();
        try {
            String content = "";
            config.getBrandType();
            // Malformed JSON throws JSONException here, skipping everything below.
            json = new JSONObject(jMessage);
            String stp = AppHelper.optJsonString(json, "stp");
            // May be null when no screen is open; it hosts the stp 3 dialogs and the direct launch
            // for stp 25.
            Activity activity = ActivityStack.getInstance().getTopActivity();
            if (activity != null && !TextUtils.isEmpty(config.getPwd())) {
            }
            // getJSONObject throws when da is missing or not an object, so every message needs a
            // da object.
            JSONObject da = json.getJSONObject("da");
            String ttl = AppHelper.optJsonString(da, "ttl");
            String title;
            // Empty ttl gives the company name plus a suffix; otherwise ttl is the title.
            if(StringUtils.isEmptyOrNull(ttl))
                title =AppHelper.getCompanyName(config.getBrandType()) +"提醒";
            else
                title = ttl;
            // Used by stp 12 and 13, which manage notification id 9999 themselves.
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // stp 1: rt "3" opens GoodsDetailActivity with type "1"; any other rt also broadcasts
            // gradReceived and passes da.tp as the type.
            if ("1".equals(stp)) {
                content = AppHelper.optJsonString(da, "cnt");
                if(StringUtils.isEmptyOrNull(content))
                    content = "新货源";
                if("3".equals(AppHelper.optJsonString(da, "rt"))){
                    intent.putExtra("id", AppHelper.optJsonString(da, "id"));
                    intent.putExtra("type", "1");
                    intent.setClass(context, GoodsDetailActivity.class);
                }else{
                    String id = AppHelper.optJsonString(da, "id");
                    String tp = AppHelper.optJsonString(da, "tp");
                    // 发送广播
                    Intent gradIntent = new Intent("com.beldalin.ttsldriver.gradReceived");
                    context.sendBroadcast(gradIntent);
                    intent.putExtra("id", id);
                    intent.putExtra("type", tp);
                    intent.setClass(context, GoodsDetailActivity.class);
                }
            } else if ("2".equals(stp)) {
                // stp 2 refreshes order and current-bill views by broadcast and opens
                // MyBillDetailActivity with da.id as billNo.
                content = AppHelper.optJsonString(da, "cnt");
                if(StringUtils.isEmptyOrNull(content)){
                    content = "运输任务";
                }
                Intent bIntent = new Intent("com.beldalin.ttsldriver.ORDER_REFRESH");
                context.sendBroadcast(bIntent);
                intent.putExtra("billNo", AppHelper.optJsonString(da, "id"));
                intent.setClass(context, MyBillDetailActivity.class);
                Intent billIntent = new Intent("CURRENT_BILL_MSG_REFRESH");
                context.sendBroadcast(billIntent);
            } else if ("3".equals(stp)) {// 认证审核结果
                // Launcher MAIN action and category form the StartActivity intent reused by
                // several branches.
                intent.setClass(context, StartActivity.class);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setAction(Intent.ACTION_MAIN);
                String status = AppHelper.optJsonString(da, "s");
                // s maps to the stored audit status: "1" stays "1", "3" stays "3", anything else
                // is saved as "2". Example: s="5" stores "2" with the not-passed text but shows no
                // dialog below, since only "2" and "3" trigger one.
                if ("1".equals(status)) {
                    content = "认证通过";
                    LogonBean logonBean = userConfig.getLogonBean();
                    logonBean.setAuditStatus("1");
                    userConfig.setLogonBean(logonBean);
                } else {
                    if ("3".equals(status)) {
                        content = "冻结";
                        LogonBean logonBean = userConfig.getLogonBean();
                        logonBean.setAuditStatus("3");
                        userConfig.setLogonBean(logonBean);
                    } else {
                        content = "认证未通过";
                        LogonBean logonBean = userConfig.getLogonBean();
                        logonBean.setAuditStatus("2");
                        userConfig.setLogonBean(logonBean);
                    }
                }
                // A non-empty da.cnt overrides the status-based text chosen above.
                String cnt = AppHelper.optJsonString(da, "cnt");
                if(!StringUtils.isEmptyOrNull(cnt))
                    content =cnt;
                // Sent after the new audit status is stored, telling other screens it changed.
                Intent audsIntent = new Intent();
                audsIntent.setAction("com.beldalin.ttsldriver.audsChanged");
                context.sendBroadcast(audsIntent);
                if (!"1".equals(status)) {
                    if ("2".equals(status)) {
                        // s "2" shows a non-cancelable dialog on the top activity whose confirm
                        // button opens the user-data input screen.
                        MessageDialog dialog = new MessageDialog(activity, "认证失败",
                                "你上传的照片未通过认证，请重新上传照片进行认证", "去认证", "取消");
                        dialog.setCancelable(Boolean.valueOf(false));
                        dialog.setSubmitCallback(new UserDataSubmitListener(this, context));
                        dialog.show();

                    }else {
                        if ("3".equals(status)) {
                            // s "3" wipes the user's stored preferences and blanks the saved
                            // password before handing status "3" to AuthDialogHelper.
                            userConfig.clearUserPrefs();
                            config.setPwd("");
                            AuthDialogHelper.handleAuthStatus(activity, "3");
                        }
                    }
                }
            } else if ("4".equals(stp)) {
                // stp 4: s "3" and s "4"/"6" both refresh orders and open the bill detail,
                // differing only in fallback text; any other s leaves the intent with no target
                // class and content as da.cnt.
                String status = AppHelper.optJsonString(da, "s");
                content = AppHelper.optJsonString(da, "cnt");
                if ("3".equals(status)) {
                    if(StringUtils.isEmptyOrNull(content))
                        content = "确认收货";
                    Intent cIntent = new Intent("com.beldalin.ttsldriver.ORDER_REFRESH");
                    context.sendBroadcast(cIntent);
                    intent.putExtra("billNo", AppHelper.optJsonString(da, "id"));
                    intent.setClass(context, MyBillDetailActivity.class);
                } else if ("4".equals(status) || "6".equals(status)) {
                    if(StringUtils.isEmptyOrNull(content))
                        content = "终止合作";
                    Intent dIntent = new Intent("com.beldalin.ttsldriver.ORDER_REFRESH");
                    context.sendBroadcast(dIntent);
                    intent.putExtra("billNo", AppHelper.optJsonString(da, "id"));
                    intent.setClass(context, MyBillDetailActivity.class);
                }
            } else if ("5".equals(stp)) {
                // stp 5 and 6 keep content empty and just open StartActivity.
                intent.setClass(context, StartActivity.class);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setAction(Intent.ACTION_MAIN);
            } else if ("6".equals(stp)) {
                intent.setClass(context, StartActivity.class);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setAction(Intent.ACTION_MAIN);
            } else if ("8".equals(stp)) {// 红包奖励
                // rid defaults to 1 when absent; rNo, tp, rk, cnt and url are required, and a
                // missing one aborts the message through JSONException.
                int rid = da.optInt("rid", 1);
                String rNo = da.getString("rNo");
                int tp = da.getInt("tp");
                String rk = da.getString("rk");
                content = da.getString("cnt");
                // Example: url "a/b" and rNo "R1" give base + "/a/b", and the tp 4 target becomes
                // base/a/b?mId=R1&tk=<token>.
                String webUrl = UrlBean.getBaseUrl() + "/" + da.getString("url");

                if(StringUtils.isEmptyOrNull(content))
                    content = "红包奖励";
                // rid above 1 selects GiftVoucherActivity, otherwise RedEvnActivity; rid 2 gives
                // GiftVoucherActivity.
                Class<?> cls = rid > 1 ? GiftVoucherActivity.class : RedEvnActivity.class;
                // Only tp 4 differs: it opens HdcBrowserActivity on the built URL with the user's
                // token, and every other tp opens cls.
                switch (tp) {
                    case 1:
                        intent.setClass(context, cls);
                        break;
                    case 2:
                        intent.setClass(context, cls);
                        break;
                    case 3:
                        intent.setClass(context, cls);
                        break;
                    case 4:
                        intent.setClass(context, HdcBrowserActivity.class);
                        intent.putExtra("title", "抢红包");
                        intent.putExtra("webUrl", webUrl + "?mId=" + rNo + "&tk=" + userConfig.getLogonBean().getToken());
                        break;
                    default:
                        intent.setClass(context, cls);
                        break;
                }

            } else if ("9".equals(stp)){
                // stp 9 only updates stored data: tp "1" copies hdbUid and hdbUna into the
                // LogonBean and posts an EventBus string event, and no notification follows.
                String tp = AppHelper.optJsonString(da, "tp");
                if("1".equals(tp)){
                    String hdbUserId = AppHelper.optJsonString(da, "hdbUid");
                    String hdbUna = AppHelper.optJsonString(da, "hdbUna");
                    LogonBean logonBean = userConfig.getLogonBean();
                    logonBean.setHdbUserId(hdbUserId);
                    logonBean.setRealName(hdbUna);
                    userConfig.setLogonBean(logonBean);
                    EventBus.getDefault().post("hdb.acct.open.success");
                }
                return;
            } else if ("10".equals(stp)){// 开启抽大奖的活动通知
                // getString makes cnt mandatory, so the default below applies only when cnt is
                // present but empty.
                content = da.getString("cnt");
                if(StringUtils.isEmptyOrNull(content)){
                    content = "duang,马上开始抽大奖";
                }
                intent.setClass(context, LotteryListActivity.class);
            } else if ("11".equals(stp)){
                // stp 11 opens HdcBrowserActivity with da.title and da.url passed through
                // unchanged.
                content = da.getString("cnt");
                String title1 = AppHelper.optJsonString(da, "title");
                String webUrl = AppHelper.optJsonString(da, "url");
                intent.putExtra("title",title1);
                intent.putExtra("webUrl",webUrl);
                intent.setClass(context, HdcBrowserActivity.class);
            } else if("12".equals(stp)){
                content = da.getString("cnt");
                // stp 12 hands oid, cnt and da.msecs to CurrentPayBillService; all three keys are
                // required.
                int secs = da.getInt("msecs");
                String oid =da.getString("oid");

                CurrentPayBillService .start(context, oid, content, secs);
                // Removes the persistent id-9999 notification that stp 13 posts.
                mNotificationManager.cancel(9999);
                // 保存当前支付的运输单号
                AppConfigStore.getInstance().setToPayBillNo(oid);
                // 发送一次广播
                Intent oIntent = new Intent("CURRENT_BILL_MSG_REFRESH");
                context.sendBroadcast(oIntent);
                return;
            } else if("13".equals(stp)){
                // cnt, secs and oid must all be present, or JSONException aborts the message
                // before anything is broadcast.
                String desc =da.getString("cnt");
                int secs = da.getInt("secs");
                String oid =da.getString("oid");

                // 发送一次广播
                Intent oIntent = new Intent("CURRENT_BILL_MSG_REFRESH");
                context.sendBroadcast(oIntent);

                // Tapping the notification opens TransportBillActivity with oid.
                Intent e =new Intent();
                e.setClass(context, TransportBillActivity.class);
                e.putExtra("oid",oid);
                long when = System.currentTimeMillis();
                Notification notification = new Notification(R.mipmap.logo_border1, "",
                        when);

                RemoteViews contentView = new RemoteViews(context.getPackageName(),
                        R.layout.custom_bill_pay_notification);
                contentView.setImageViewResource(R.id.iv_image, R.mipmap.logo_border1);

                // Uses raw ttl, so an empty ttl gives an empty title rather than the default.
                contentView.setTextViewText(R.id.tv_title, ttl);
                contentView.setTextViewText(R.id.tv_button, "运输任务");
                contentView.setTextViewText(R.id.tv_content,"按时打卡，运费结算更及时");
                notification.contentView = contentView;
                // FLAG_NO_CLEAR keeps it from being removed by clear-all; id 9999 lets stp 12
                // cancel it later.
                notification.flags = Notification.FLAG_NO_CLEAR;

                // Request code 9999 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces
                // its extras, so the latest oid wins.
                PendingIntent contentIntent1 = PendingIntent.getActivity(context,
                        9999, e,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                notification.contentIntent = contentIntent1;
                mNotificationManager.notify(9999, notification);

                // Stops the CurrentPayBillService started by stp 12, after the notification is
                // posted.
                context.stopService(new Intent(context, CurrentPayBillService.class));
                return;
            } else if("14".equals(stp)){// 动态推送
                // stp 14 to 29 read with getString/getInt, so cnt and their ids are mandatory, and
                // they set ttl as the title even when it is empty.
                content = da.getString("cnt");
                intent.putExtra("tId",da.getString("tid"));
                intent.putExtra("type","0");
                intent.putExtra("showType","0");
                intent.setClass(context, DynamicDescActivity.class);
                title = ttl;
            } else if("15".equals(stp)){// 动态推送
                content = da.getString("cnt");
                // mid is read as an int, so a non-numeric value throws and aborts the message.
                intent.putExtra("mid",da.getInt("mid"));
                intent.setClass(context, DynamicActiveActivity.class);
                title = ttl;
            } else if("16".equals(stp)){// 发票
                content = da.getString("cnt");
                // invid is read as an int and passed on as a string.
                intent.putExtra("invid",da.getInt("invid")+"");
                intent.setClass(context, InvoiceDetailsActivity.class);
                title = ttl;
            } else if("17".equals(stp)){// 新的调度单
                content = da.getString("cnt");
                intent.putExtra("haveneworder",1);
                intent.setClass(context, NewOrderActivity.class);
                title = ttl;
            } else if("18".equals(stp)){
                // stp 18, 19 and 26 to 29 only show cnt and open StartActivity.
                content = da.getString("cnt");
                intent.setClass(context, StartActivity.class);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setAction(Intent.ACTION_MAIN);
                title = ttl;
            } else if("19".equals(stp)){
                content = da.getString("cnt");
                intent.setClass(context, StartActivity.class);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setAction(Intent.ACTION_MAIN);
                title = ttl;
            } else if("20".equals(stp)){
                content = da.getString("cnt");
                // The bill number goes to the QR-code screen with issign 1.
                intent.putExtra("waybillno", da.getString("oid"));
                intent.putExtra("issign",1);
                intent.setClass(context, CreateQRCodeActivity.class);
                title = ttl;
            } else if("22".equals(stp)){
                content = da.getString("cnt");
                String orderNo =da.getString("oid");
                // pno is required alongside oid and cnt.
                intent.putExtra("planno", da.getString("pno"));
                intent.putExtra("waybillno", orderNo);
                intent.setClass(context, RefuseDetailActivity.class);
                title = ttl;
            } else if("23".equals(stp)){
                String id = da.getString("oid");
                content = da.getString("cnt");
                // Opens GoodsDetailActivity as if from the grab-order list, with oid as id and
                // fixed planno and position values.
                intent.putExtra("id",id);
                intent.putExtra("planno","1");
                intent.putExtra("position","0");
                intent.putExtra("fromWhere","GrabOrderMainActivity");
                intent.setClass(context, GoodsDetailActivity.class);
                title = ttl;
            } else if("24".equals(stp)){// 抢单，打开抢单界面
                content = da.getString("cnt");
                intent.setClass(context, GrabOrderMainActivity.class);
                title = ttl;
            } else if("25".equals(stp)){// 抢单结束
                String id = da.getString("oid");
                content = da.getString("cnt");
                intent.putExtra("oid", id);
                intent.setClass(context, GrabOrderDetailActivity.class);
                // Besides the notification, an open app jumps straight to the grab-order detail
                // from the top activity.
                if(activity!=null){
                    Intent grabOrderIntent = new Intent(activity, GrabOrderDetailActivity.class);
                    grabOrderIntent.putExtra("oid", id);
                    activity.startActivity(grabOrderIntent);
                }
                title = ttl;
            } else if("26".equals(stp)){
                content = da.getString("cnt");
                intent.setClass(context, StartActivity.class);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setAction(Intent.ACTION_MAIN);
                title = ttl;
            } else if("27".equals(stp)){
                content = da.getString("cnt");
                intent.setClass(context, StartActivity.class);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setAction(Intent.ACTION_MAIN);
                title = ttl;
            }else if("28".equals(stp)){
                content = da.getString("cnt");
                intent.setClass(context, StartActivity.class);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setAction(Intent.ACTION_MAIN);
                title = ttl;
            }else if("29".equals(stp)){
                content = da.getString("cnt");
                intent.setClass(context, StartActivity.class);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setAction(Intent.ACTION_MAIN);
                title = ttl;
            } else {
                // stp values with no branch, such as 7 or 21, land here with a default text.
                content = AppHelper.optJsonString(da, "cnt");
                if(StringUtils.isEmptyOrNull(content))
                    content = "您收到新通知";
                intent.setClass(context, StartActivity.class);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setAction(Intent.ACTION_MAIN);
            }
            // Shared notification for every branch that did not return; tapping it fires intent.
            NotificationUtils.showNotification(context, title, content, R.mipmap.logo_border1, intent,1);
        } catch (JSONException e) {
            // JSON errors are only logged, and the user gets no notification for that message.
            e.printStackTrace();
        }
    }
}
