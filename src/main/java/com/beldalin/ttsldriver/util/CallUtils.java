/*
 * Shows a confirm dialog that calls a phone number, or shows a toast when the given number is
 * empty.
 */
package com.beldalin.ttsldriver.util;

import android.app.Activity;
import android.text.TextUtils;

import com.beldalin.ttsldriver.dialog.MessageDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CallUtils {

	public static void showCallDialog(Activity activity, String title,
			String content, String phoneNumber) {
		String dstr =phoneNumber;
		// 去掉号码中的非数字字符
		Pattern p = Pattern.compile("[^0-9]");
		Matcher m = p.matcher(phoneNumber == null ? "" : phoneNumber);
		// Example: "400-123 456" becomes "400123456"; null is matched as an empty string.
		phoneNumber = m.replaceAll("").trim();

		// Checks the original, unstripped input, so null or "" leads to the toast.
		if (!TextUtils.isEmpty(dstr)) {

			MessageDialog dialog = new MessageDialog(activity, title, content,
					"拨打", "取消");
			dialog.setSubmitCallback(new CallSubmitListener(dialog,phoneNumber,activity));
			dialog.setCancelCallback(new CallCancelListener(dialog));
			dialog.show();
		} else {
			ToastUtils.show("电话号码为空，请联系客服");
		}
	}
}
