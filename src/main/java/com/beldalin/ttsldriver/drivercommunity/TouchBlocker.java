/*
 * Consumes every touch on the view it is attached to, because onTouch always returns true.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.view.MotionEvent;
import android.view.View;

class TouchBlocker implements View.OnTouchListener
{
	final DriverHelpActivity activity;

	TouchBlocker(DriverHelpActivity activity)
	{
		this.activity = activity;
	}

	public boolean onTouch(View view, MotionEvent motionevent)
	{
		return true;
	}
}
