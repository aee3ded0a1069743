/*
 * Sets a repeating wake-up alarm that starts MyLocationService every given number of minutes. The
 * first alarm fires one interval from now.
 */
package com.beldalin.ttsldriver.location;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * 定时定位：每隔若干分钟启动一次 MyLocationService
 */
public class LocationAlarmScheduler {

    public static void scheduleLocationAlarmEvery(Context context, int minutes) {
        // The 1000L makes the result a long; for example, 5 minutes gives 300000 ms.
        long interval = minutes * 60 * 1000L;
        // Request code 0 with FLAG_UPDATE_CURRENT matches the same PendingIntent every time, so
        // calling again replaces the earlier alarm instead of adding a second one.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0,
                new Intent(context, MyLocationService.class), PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + interval, interval, pendingIntent);
    }
}
