package com.beldalin.ttsldriver.register;

import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;

/**
 * 短信监听器
 */
class SmsObserver extends ContentObserver {
	final RegisterActivity activity;
    private Cursor cursor = null; //游标

    public SmsObserver(RegisterActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        try{
            // 读取收件箱中的未读短信
            cursor = activity.activity.managedQuery(
                    Uri.parse("content://sms/inbox"), new String[] { "_id",
                            "address", "read", "body" },
                            " read=?",
                        new String[]{"0"}, "_id desc"); // 按id倒序

            if (cursor != null && cursor.getCount() > 0) {
                ContentValues values = new ContentValues();
                values.put("read", "1");
                cursor.moveToNext();

                // 短信内容
                int smsbodyColumn = cursor.getColumnIndex("body");
                String smsBody = cursor.getString(smsbodyColumn);
                if ( smsBody.contains("验证码") || smsBody.contains("星河网络")) {
                    String verifyCode = activity.extractVerifyCode(smsBody);
                    activity.verifyCodeEdit.setText(verifyCode);
                    activity.verifyCodeEdit.setSelection(verifyCode.length());
                }
                else
                    cursor.moveToNext();

            }

            // 仅在SDK 14以下主动关闭游标
            if (Build.VERSION.SDK_INT < 14) {
                cursor.close();
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }

    }

}
