/*
 * Watches SMS changes while the find-password screen waits for a verification code. On each change
 * it queries unread inbox messages, newest first. If the newest body contains the brand's company
 * name or a second fixed name, it extracts the code with getDynamicPassword. It then fills the
 * verification field and places the caret after the code.
 */
package com.beldalin.ttsldriver.logon;

import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;

import com.beldalin.ttsldriver.util.AppHelper;

class SmsObserver extends ContentObserver {
    final FindPwdActivity activity;
    private Cursor cursor = null;

    public SmsObserver(FindPwdActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        // Reading the SMS provider needs the SMS read permission; managedQuery ties the cursor to
        // the activity.
        cursor = activity.managedQuery(Uri.parse("content://sms/inbox"),
                new String[]{"_id", "address", "read", "body"},
                " read=?", new String[]{"0"}, "_id desc");

        if (null != cursor && cursor.getCount() > 0) {
            ContentValues values = new ContentValues();
            values.put("read", "1");
            // Moves from before the first row to the first, which under "_id desc" is the newest
            // unread message.
            cursor.moveToNext();
            int smsbodyColumn = cursor.getColumnIndex("body");
            String smsBody = cursor.getString(smsbodyColumn);
            // Only the newest unread message is checked against the two names.
            if (smsBody.contains(AppHelper.getCompanyName(activity.uspf.getBrandType())) || smsBody.contains("示例企业")) {
                String dynamicPassword = activity.getDynamicPassword(smsBody);
                activity.et_verifycode.setText(dynamicPassword);
                activity.et_verifycode.setSelection(dynamicPassword.length());
            } else {
                cursor.moveToNext();
            }
        }
        if (Build.VERSION.SDK_INT < 14) {
            cursor.close();
        }
    }
}
