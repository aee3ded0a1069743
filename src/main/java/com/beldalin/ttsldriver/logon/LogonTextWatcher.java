/*
 * Refreshes the login button through activity.updateUI() after each edit to a watched field; the
 * other two TextWatcher callbacks do nothing.
 */
package com.beldalin.ttsldriver.logon;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Title: 登录输入监听器
 * Description: 手机号、密码改变时更新登录按钮
 */
class LogonTextWatcher implements TextWatcher {
	final LogonActivity activity;

	LogonTextWatcher(LogonActivity logonActivity) {
		activity = logonActivity;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * Runs once the edit is applied, so updateUI sees the field's final text.
	 */
	public void afterTextChanged(Editable edit) {
		activity.updateUI();
	}

}
