/*
 * Drives the ongoing bill notification from a countdown: each onTick rebuilds the tap target,
 * refreshes the remaining-minutes text at whole-minute points, and reposts the service's
 * notification under the fixed id 8888 so it replaces itself. The text changes only when the whole
 * seconds left are a multiple of 60, e.g. 120000 ms gives 120 s and the text 剩余 + padTwoDigits(2)
 * + 分钟, while 119500 ms gives 119 s and leaves the old text. The tick value also serves as the
 * PendingIntent request code, so each tick registers its own intent. onFinish stores jiehuo status
 * 0, broadcasts the refresh action and stops the service.
 */
package com.beldalin.ttsldriver.main;

import android.app.PendingIntent;
import android.content.Intent;
import android.widget.RemoteViews;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppConfigStore;
import com.beldalin.ttsldriver.jpush.TickListener;
import com.beldalin.ttsldriver.person.pay.CurrentBillActivity;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.AppHelper;

/**
 * 账单倒计时通知回调
 * 
 * 实现TickListener接口，处理倒计时回调和完成回调
 * 每次回调更新通知，每分钟更新文本，倒计时结束时清理状态
 */
class BillCountdownNotifier implements TickListener {

    /** 所属的Service */
    final CurrentPayBillService service;

    /** 通知视图 */
    final RemoteViews views;

    /**
     * 构造函数
     * 
     * @param service Service实例
     * @param views 通知视图
     */
    BillCountdownNotifier(CurrentPayBillService service, RemoteViews views) {
        super();
        this.service = service;
        // Text set on these views reaches the screen only if they are the layout held by
        // service.notification, which is reposted on every tick.
        this.views = views;
    }

    /**
     * 倒计时回调
     * 
     * 功能：
     * 1. 根据Activity栈状态创建不同的PendingIntent
     *    - 存在栈顶Activity：跳转到账单Activity
     *    - 否则：跳转到启动页
     * 2. 设置通知的点击意图
     * 3. 每分钟更新一次通知文本
     * 4. 发送通知更新
     * 
     * @param millisUntilFinished 剩余毫秒数
     */
    @Override
    public void onTick(int millisUntilFinished) {
        // 获取Activity栈
        ActivityStack as = ActivityStack.getInstance();
        // 创建Intent
        Intent notificationIntent = new Intent();
        
        // 根据Activity栈状态创建不同的跳转意图
        if (as.getTopActivity() != null) {
            // 跳转到账单Activity
            notificationIntent.setClass(service.context, CurrentBillActivity.class);
            // The bill number is attached only when ActivityStack has a top activity; the
            // StartActivity route carries no extra.
            notificationIntent.putExtra("billNo", service.billNo);
        } else {
            // 跳转到启动页
            notificationIntent.setClass(service.context, StartActivity.class);
        }

        // 创建PendingIntent
        PendingIntent contentIntent = PendingIntent.getActivity(service.context, millisUntilFinished,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // 设置通知的点击意图
        service.notification.contentIntent = contentIntent;

        // 每分钟更新一次通知文本
        if (millisUntilFinished / 1000 % 60 == 0) {
            // 更新通知内容为剩余时间
            views.setTextViewText(R.id.tv_content, "剩余"
                    + AppHelper.padTwoDigits(millisUntilFinished / 1000 / 60) + "分钟");
        }

        // 发送通知更新
        service.notificationManager.notify(8888, service.notification);
    }

    /**
     * 倒计时完成回调
     * 
     * 功能：
     * 1. 重置接货状态为0
     * 2. 发送状态刷新广播
     * 3. 停止Service
     */
    @Override
    public void onFinish() {
        // 重置接货状态为0
        AppConfigStore.getInstance().setJiehuoStatus(0);
        // 发送状态刷新广播
        service.sendBroadcast(new Intent("com.beldalin.ttsldriver.refreshJiehuoStatus"));
        // 停止Service
        service.stopSelf();
    }

}
