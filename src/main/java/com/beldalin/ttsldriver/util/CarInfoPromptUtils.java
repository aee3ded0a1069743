/*
 * Prompts the user to complete vehicle info first; confirming opens the data-entry screen and
 * cancelling only closes the dialog.
 */
package com.beldalin.ttsldriver.util;

import android.app.Activity;

import com.beldalin.ttsldriver.dialog.MessageDialog;

public class CarInfoPromptUtils {
	/**
	 * 没有完善车辆信息的提示
	 */
	public static void showCompleteCarInfoPrompt(Activity activity){
		MessageDialog dialog = new MessageDialog(activity, "提示",
				"你还没有完善车辆信息，请完善车辆信息后再进行该操作", "去完善", "取消");
		dialog.setSubmitCallback(new CarInfoPromptSubmitListener(dialog,activity));
		dialog.setCancelCallback(new CarInfoPromptCancelListener(dialog));
		dialog.show();
	}
}
