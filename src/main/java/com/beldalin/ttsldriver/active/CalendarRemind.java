/*
 * Adds a calendar event with an alert for a lottery start time through the Android calendar
 * content provider, then reports the reminder to the server. addCalendarRemind first checks the
 * network, inserts a local calendar as a sync adapter when the provider returns no calendars, and
 * then queries the calendars again. It writes the event into the first calendar row and writes a
 * reminder row tied to the new event's id. It then notifies the listener, shows a toast and calls
 * reportRemind, whose reply is handled by RemindCallBack. The static userSession is replaced on
 * every call.
 */
package com.beldalin.ttsldriver.active;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;

import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.NetworkUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * 添加抽奖日历提醒信息
 */
public class CalendarRemind {

    /**
     * Static and reassigned at the start of each addCalendarRemind call; it is read only for the
     * brand type used to build the event title, description and location.
     */
    private static AppPreferences userSession;
    private static String calendarsUri = "content://com.android.calendar/calendars";//日历账户地址
    private static String eventsUri = "content://com.android.calendar/events";//日历事件地址
    private static String remindersUri = "content://com.android.calendar/reminders";//日历提醒地址
    /**
     * Built once, when the class is initialised, from the UrlBean prefix.
     */
    private static final String setRemindUrl = UrlBean.getUrlPrex() + "/SetLuckDrawRemind";

    /**
     * txt must match yyyy/MM/dd HH:mm:ss and is read in the device's default time zone. A string
     * that does not match throws ParseException, which is caught below and shown as a failure
     * toast, so no event or reminder is written.
     */
    public static void addCalendarRemind(final Activity context, final String resId, final String txt, final ReminderSetListener reminderListener) {
        userSession = new AppPreferences(context);
        try {
            // The network check runs before any provider access, so calling this while offline
            // writes nothing to the calendar.
            if (!NetworkUtils.isNetworkAvailable()) {
                ToastUtils.show("请检查网络后重试");
                return;
            }

            Cursor userCursor = context.getApplicationContext().getContentResolver().query(
                    Uri.parse(calendarsUri), null, null, null, null);
            // A null cursor or one with no rows is treated as "no calendar", and the else branch
            // creates one.
            if (userCursor != null && userCursor.getCount() > 0) {
                //存在现有账户，读取最后一个账户的id
                userCursor.moveToLast();
                String userIdString = userCursor.getString(userCursor.getColumnIndex("_id"));
            } else {
                //不存在账户，创建一个本地账户
                TimeZone timeZone = TimeZone.getDefault();
                ContentValues value = new ContentValues();
                value.put(CalendarContract.Calendars.OWNER_ACCOUNT, "本地账户");
                value.put(CalendarContract.Calendars.NAME, "本地账户");
                value.put(CalendarContract.Calendars.ACCOUNT_NAME, "本地账户");//用户账户
                value.put(CalendarContract.Calendars.ACCOUNT_TYPE, "com.android.exchange");
                value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "本地账户");
                value.put(CalendarContract.Calendars.VISIBLE, 1);//若是0，则不可见
                value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.RED);
                value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
                value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
                value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());    // 日历的时区
                value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);
                Uri calendarUri = Uri.parse(calendarsUri);
                // Calendars rows are inserted as a sync adapter. This needs the
                // caller-is-sync-adapter flag plus an account name and type in the URI that match
                // the values put above.
                calendarUri = calendarUri.buildUpon()
                        .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")//调用者是同步器
                        .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, "本地账户")
                        .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, "com.android.exchange")
                        .build();
                context.getApplicationContext().getContentResolver().insert(calendarUri, value);

            }
            // Queried again so that a calendar inserted just above is included; the event always
            // goes to the first row returned.
            Cursor cursor = context.getApplicationContext().getContentResolver().query(Uri.parse(calendarsUri), null, null, null, null);

            //确实存在日历账户
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                //取第一个账户的id
                String calId = cursor.getString(cursor.getColumnIndex("_id"));
                // The format and parse run after any calendar insert, so a bad txt can still leave
                // a newly created calendar behind.
                Date date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(txt);
                // 插入Events表
                ContentValues event = new ContentValues();
                event.put("title", AppHelper.getCompanyName(userSession.getBrandType()) + "抽奖提醒");//标题
                event.put("description", AppHelper.getCompanyName(userSession.getBrandType()) + "0元抽大奖活动马上要开始啦，赶紧打开" + AppHelper.getCompanyName(userSession.getBrandType()) + "APP准备抽奖吧~");//描述
                event.put("calendar_id", calId); //插入账户的id
                System.out.println("calId: " + calId);
                event.put("eventLocation", AppHelper.getCompanyName(userSession.getBrandType()) + "APP");//地点
                Calendar mCalendar = Calendar.getInstance();
                mCalendar.setTime(date);
                // Epoch milliseconds of the parsed time. DTEND is set equal to DTSTART, so the
                // event has zero length.
                long start = mCalendar.getTime().getTime();
                event.put(CalendarContract.Events.DTSTART, start);
                event.put(CalendarContract.Events.DTEND, start);
                event.put(CalendarContract.Events.HAS_ALARM, 1);//设置有闹钟提醒
                // The provider requires an event time zone for events that are not all-day; the
                // device default is used, matching the zone used to parse txt.
                event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
                Uri newEvent = context.getApplicationContext().getContentResolver().insert(Uri.parse(eventsUri), event); //添加事件
                // A null URI means the provider rejected the event; the method returns before any
                // reminder, listener call or server report.
                if (newEvent == null) {
                    ToastUtils.show("添加日历事件失败，请重试");
                    return;
                }
                // The provider returns the new row's URI; its last segment is the event id. For
                // example, .../events/57 gives 57, which links the reminder to the event.
                long id = Long.parseLong(newEvent.getLastPathSegment());
                //事件提醒的设定
                ContentValues values = new ContentValues();
                //事件id
                values.put(CalendarContract.Reminders.EVENT_ID, id);
                //提前3分钟有提醒
                values.put(CalendarContract.Reminders.MINUTES, 3);
                // An alert-type reminder that fires MINUTES (3) before DTSTART.
                values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                context.getApplicationContext().getContentResolver().insert(Uri.parse(remindersUri), values);

                // The listener is called before the server report is sent, so the screen shows the
                // reminder as set whether or not the report succeeds.
                reminderListener.onReminderSet();
                ToastUtils.show("设置日历提醒成功，抽奖前3分钟提醒您。");
                //上传日历提醒服务器
                reportRemind(context, resId,reminderListener);
            } else {
                // Reached when the second query returns nothing, for example if the calendar
                // insert above did not take effect.
                ToastUtils.show("添加日历账户失败,请重试");
                return;
            }

        } catch (ParseException e) {
            // Only a parse failure of txt is handled here; any other exception leaves this method
            // and goes to the caller.
            e.printStackTrace();
            ToastUtils.show("添加日历事件失败，请重试");
        }
    }

    /**
     * 将设置日历提醒情况上传至服务器
     */
    public static void reportRemind(Activity activity, String resId, ReminderSetListener reminderListener) {
        // Posts resId as "id", together with the common parameters from RequestParamsFactory; the
        // reply is parsed by RemindCallBack.
        FinalHttp kit = new FinalHttp();
        AjaxParams params = RequestParamsFactory.createParams(activity);
        params.put("id", resId);
        kit.post(setRemindUrl, params, new RemindCallBack(activity));
    }

}
