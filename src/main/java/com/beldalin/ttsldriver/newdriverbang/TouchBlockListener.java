/*
 * Consumes every touch on the view it is attached to by returning true, so no later handler
 * receives those touches.
 */
package com.beldalin.ttsldriver.newdriverbang;

import android.view.MotionEvent;
import android.view.View;

class TouchBlockListener implements View.OnTouchListener {
	final NewDriverBangAcitivity activity;

	TouchBlockListener(NewDriverBangAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}
