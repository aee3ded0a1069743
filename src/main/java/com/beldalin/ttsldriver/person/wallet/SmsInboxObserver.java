/*
 * Watches for content changes and fills HdbPwdSetActivity's code field from the newest unread
 * inbox SMS. On each change it queries unread messages newest first and looks only at the first
 * row. If that body contains the brand's company name or a fixed fallback name, it extracts the
 * code with getDynamicPassword and places the cursor after the code.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;

import com.beldalin.ttsldriver.util.AppHelper;

class SmsInboxObserver extends ContentObserver {

    private final HdbPwdSetActivity activity;
    private Cursor cursor = null;

    public SmsInboxObserver(HdbPwdSetActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        //读取收件箱中的未读短信
        cursor = activity.managedQuery(Uri.parse("content://sms/inbox"), new String[]{"_id", "address", "read", "body"}, " read=?",
                new String[]{"0"}, "_id desc");

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                ContentValues values = new ContentValues();
                values.put("read", "1");
                cursor.moveToNext();
                int smsbodyColumn = cursor.getColumnIndex("body");
                String smsBody = cursor.getString(smsbodyColumn);
                // A message without either name is skipped and no further rows are read, so only
                // the newest unread message can fill the field.
                if (!smsBody.contains(AppHelper.getCompanyName(activity.uspf.getBrandType())) && !smsBody.contains("样例公司")) {
                    cursor.moveToNext();
                } else {
                    String dynamicPassword = activity.getDynamicPassword(smsBody);
                    activity.smCodeEt.setText(dynamicPassword);
                    activity.smCodeEt.setSelection(dynamicPassword.length());
                }
            }
        }
        // On API 14 and later the cursor is left open and handled by the activity that ran
        // managedQuery.
        if (Build.VERSION.SDK_INT < 14 && cursor != null) {
            cursor.close();
        }
    }
}
