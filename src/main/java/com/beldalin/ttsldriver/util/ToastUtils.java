/*
 * Shows short or custom-length messages through one shared Toast that uses a custom layout.
 */
package com.beldalin.ttsldriver.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.PubParamsApplication;

public class ToastUtils {
	
	public static Toast toast = null;
	static{
		// Runs on first use of the class, so the application context must already be available.
		toast = new Toast(PubParamsApplication.getAppContext());
		View v = ((LayoutInflater) PubParamsApplication.getAppContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.toast_layout, null);
		toast.setView(v);
	}

	public static  void show(String msg) {
		// Every call reuses the same Toast instance and replaces its text and duration.
		toast.setText(msg);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
	
	public static void show(int msgId) {
		toast.setText(msgId);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
	
	public static void show(String msg, int duration) {
		toast.setText(msg);
		toast.setDuration(duration);
		toast.show();
	}
}
