/*
 * Runnable that toggles the soft keyboard and then gives the reply field focus, so typed input
 * lands there once it runs.
 */
package com.beldalin.ttsldriver.drivercommunity.active;

import android.view.inputmethod.InputMethodManager;

class ToggleKeyboardTask implements Runnable {
	final DynamicActiveActivity activity;

	ToggleKeyboardTask(DynamicActiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		activity.et_reply.requestFocus();
	}
}
