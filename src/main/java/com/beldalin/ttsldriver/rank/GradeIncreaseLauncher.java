/*
 * Holds an activity, grade id and message so that GradeIncreaseActivity.start can run later, when
 * IntegralToast posts this to a Handler with a delay.
 */
package com.beldalin.ttsldriver.rank;

import android.app.Activity;

final class GradeIncreaseLauncher implements Runnable {
	
	final Activity activity;
  final String gradeId;
  final String message;
  
	GradeIncreaseLauncher(Activity activity, String gradeId, String message) {
	  this.activity = activity;
		this.gradeId = gradeId;
		this.message = message;
	}
	
	@Override
	public void run() {
	  GradeIncreaseActivity.start(activity, gradeId, message);
	}
}
