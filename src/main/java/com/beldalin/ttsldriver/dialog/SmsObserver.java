/*
 * Watches incoming SMS for ModifyPhoneDialog and fills in the verification code automatically. On
 * each change it reads the newest unread inbox message, and fills the code field only if the body
 * names the brand's company or a fixed name. The code is taken out of the body by the dialog's
 * getDynamicPassword.
 */
package com.beldalin.ttsldriver.dialog;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.beldalin.ttsldriver.util.AppHelper;

/**
 * 监听短信，自动填入更换手机号的验证码
 */
class SmsObserver extends ContentObserver {
    final ModifyPhoneDialog dialog;

    SmsObserver(ModifyPhoneDialog dialog, Handler handler) {
        super(handler);
        this.dialog = dialog;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // Unread messages only, newest first by _id, so only the latest unread message is looked
        // at.
        Cursor cursor = dialog.getContentResolver().query(Uri.parse("content://sms/inbox"),
                new String[]{"_id", "address", "read", "body"},
                " read=?", new String[]{"0"}, "_id desc");
        // A null cursor ends the call without touching the field.
        if (cursor == null) {
            return;
        }
        // An empty result skips the fill but still reaches close below.
        if (cursor.moveToFirst()) {
            String smsBody = cursor.getString(cursor.getColumnIndex("body"));
            if (smsBody != null && (smsBody.contains(AppHelper.getCompanyName(dialog.uspf.getBrandType()))
                    || smsBody.contains("示例企业"))) {
                String dynamicPassword = dialog.getDynamicPassword(smsBody);
                dialog.et_verifycode.setText(dynamicPassword);
                // Puts the cursor after the last character, so further typing appends.
                dialog.et_verifycode.setSelection(dynamicPassword.length());
            }
        }
        // Closed after both the filled and the skipped path; an exception thrown above would skip
        // this.
        cursor.close();
    }
}
