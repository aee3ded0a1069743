/*
 * Shows the points-earned toast with a counting number and, when an upgrade is flagged, opens the
 * grade-up screen three seconds later. One toast and its inflated view are built from the
 * application context when the class loads, and every call reuses them.
 */
package com.beldalin.ttsldriver.rank;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.PubParamsApplication;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.view.RiseNumberTextView;

public class IntegralToast {
	
	public static Toast toast = new Toast(PubParamsApplication.getAppContext());
	public static View toastView = ((LayoutInflater) PubParamsApplication.getAppContext()
											.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
											.inflate(R.layout.toast_integral_added, null);
	
	static {
		toast.setView(toastView);
	}
	
	public static void showReward(Activity activity, String expense, String upgradeFlag, String gradeId, String upgradeMessage) {
		// Only a non-empty, positive expense shows the toast and sends the user-data-change
		// broadcast; non-numeric text makes parseInt throw.
		if (!StringUtils.isEmptyOrNull(expense) && Integer.parseInt(expense) > 0) {
			PubParamsApplication.getAppContext().sendBroadcast(new Intent("com.beldalin.ttsldriver.user_data_change"));
			
			RiseNumberTextView valueText = (RiseNumberTextView) toastView.findViewById(R.id.tv_value);
			valueText.setTargetNumber(Integer.parseInt(expense));
			// count-up animation: 200 ms per point, at most 800 ms
			int duration = Integer.parseInt(expense) * 200;
			// For example, 3 points give 600 ms, while 4 or more points hit the 800 ms cap.
			valueText.setDuration(duration > 800 ? 800 : duration);
			valueText.setOnEndListener(new NoOpEndListener());
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.show();
			valueText.startAnimation();
		}
		
		if ("1".equals(upgradeFlag)) {
			// Runs whether or not the toast showed. new Handler() binds to the calling thread's
			// Looper, so the caller must be on a thread that has one.
			new Handler().postDelayed(new GradeIncreaseLauncher(activity, gradeId, upgradeMessage), 3000);
		}
	}
}
