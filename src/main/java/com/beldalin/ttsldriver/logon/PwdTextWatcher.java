/*
 * Watches an editable field and asks FindPwdActivity to refresh its screen after each finished
 * edit; the two other TextWatcher callbacks do nothing.
 */
package com.beldalin.ttsldriver.logon;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Title: 找回密码监听器
 * Description: PwdTextWatcher
 */
class PwdTextWatcher implements TextWatcher {
	final FindPwdActivity activity;

	PwdTextWatcher(FindPwdActivity findPwdActivity) {
		activity = findPwdActivity;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	public void afterTextChanged(Editable edit) {
		// Runs once per change, after the text has been updated.
		activity.updateUI();
	}

}
