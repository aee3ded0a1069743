/*
 * Toggles between the emoji panel and the soft keyboard, using the panel's visibility as the
 * state. When the panel is gone the keyboard is hidden, the icon becomes the keyboard image and
 * the panel is shown; otherwise the panel is hidden, the icon returns to the emoticon image and
 * the keyboard is toggled.
 */
package com.beldalin.ttsldriver.drivercommunity.active;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.beldalin.ttsldriver.R;

class ToggleKeyboardListener implements View.OnClickListener {
	final DynamicActiveActivity activity;
	
	ToggleKeyboardListener(DynamicActiveActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {// 切换表情与键盘
		if (activity.ev_keyboard.getVisibility() == View.GONE) {
			try {
				activity.imm
						.hideSoftInputFromWindow(
								activity.et_reply.getWindowToken(), 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			activity.img_show_keyboard.setImageResource(R.mipmap.keyboard);
			activity.ev_keyboard.setVisibility(View.VISIBLE);
		} else {
			activity.ev_keyboard.setVisibility(View.GONE);
			activity.img_show_keyboard.setImageResource(R.mipmap.emoticon_enter);
			try {
				activity.imm.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
