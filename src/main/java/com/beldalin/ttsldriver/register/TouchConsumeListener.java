package com.beldalin.ttsldriver.register;

import android.view.MotionEvent;
import android.view.View;

/*
	吞噬屏幕触摸事件监听器
*/
class TouchConsumeListener implements View.OnTouchListener {
	final AuthenticActivity activity;

	TouchConsumeListener(AuthenticActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true; // 消费所有触摸事件
	}

}
