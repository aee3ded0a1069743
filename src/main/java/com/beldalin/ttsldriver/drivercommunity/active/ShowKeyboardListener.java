/*
 * Switches the reply area from the emoji panel to typing: hides the panel, restores the emoticon
 * icon and asks the input method to show the keyboard for the reply field.
 */
package com.beldalin.ttsldriver.drivercommunity.active;

import android.view.View;

import com.beldalin.ttsldriver.R;

class ShowKeyboardListener implements View.OnClickListener {
	final DynamicActiveActivity activity;

	ShowKeyboardListener(DynamicActiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.ev_keyboard.setVisibility(View.GONE);
		activity.img_show_keyboard.setImageResource(R.mipmap.emoticon_enter);
		try {
			activity.imm.showSoftInput(activity.et_reply, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
