/*
 * Runs as a foreground service that shows a custom, non-clearable notification counting down the
 * time left to pay a bill. start() packs the bill number, title and remaining milliseconds into
 * the intent. onStartCommand reads them and replaces any running timer. While time remains, it
 * builds the notification and starts a one-second TickCountDownTimer whose BillCountdownNotifier
 * listener holds the same RemoteViews. onDestroy cancels the timer and removes the notification
 * under the same id that startForeground used.
 */
package com.beldalin.ttsldriver.main;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.widget.RemoteViews;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.jpush.TickCountDownTimer;
import com.beldalin.ttsldriver.util.AppHelper;

public class CurrentPayBillService extends Service {

    private static AppPreferences appHelper;
    String billNo;
    private String title;
    private int leftMillis;
    private TickCountDownTimer countDownTimer;
    NotificationManager notificationManager;
    Notification notification;
    Context context;

    public static void start(Context context, String billNo, String title, int leftMillis) {
        appHelper = new AppPreferences(context);

        Intent intent = new Intent(context, CurrentPayBillService.class);
        intent.putExtra("billNo", billNo);
        intent.putExtra("title", title);
        intent.putExtra("leftMS", leftMillis);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent arrives when the system restarts the service after killing it. With no
        // bill data there is nothing to show, so the service stops.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        billNo = intent.getStringExtra("billNo");
        title = intent.getStringExtra("title");
        // A missing extra gives -1, which falls into the stopSelf branch below, as does zero.
        leftMillis = intent.getIntExtra("leftMS", -1);

        // Each new start replaces the previous countdown, so two timers never drive one
        // notification.
        if(countDownTimer != null) {
            countDownTimer.cancel();
        }

        if(leftMillis > 0) {

            // 创建一个Notification对象
            long when = System.currentTimeMillis();
            String tickerText = "支付倒计时";
            notification = new Notification(R.mipmap.logo_border1, tickerText, when);

            // 新建任务栏显示的布局View
            RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.custom_bill_pay_notification);
            contentView.setImageViewResource(R.id.iv_image, R.mipmap.logo_border1);
            contentView.setTextViewText(R.id.tv_title, title);
            contentView.setTextViewText(R.id.tv_button, "支付");
            // Minutes are rounded up by integer division plus one. For example, 125000 ms gives
            // 125 s, which is 2 whole minutes, and the text then shows 3.
            contentView.setTextViewText(R.id.tv_content, "剩余" + AppHelper.padTwoDigits(leftMillis / 1000 / 60 + 1) + "分钟");
            notification.contentView = contentView;
            // FLAG_NO_CLEAR keeps the notification from being dismissed by the user while the
            // countdown runs.
            notification.flags = Notification.FLAG_NO_CLEAR;

            startForeground(8888, notification);

            countDownTimer = new TickCountDownTimer(leftMillis, 1000);
            countDownTimer.setListener(new BillCountdownNotifier(this, contentView));
            countDownTimer.start();

        } else {
            stopSelf();
        }

        // On current targets the base implementation returns START_STICKY, which is how the null
        // intent checked above can arrive.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The notification is removed both through stopForeground and by cancelling the same id,
        // 8888, that startForeground used.
        stopForeground(true);
        notificationManager.cancel(8888);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
