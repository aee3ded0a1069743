/*
 * Runs on the thread that created it and, for message code 1, tells the activity's gridadapter to
 * redraw; every message is still passed on to the base Handler.
 */
package com.beldalin.ttsldriver.etms;

import android.os.Handler;
import android.os.Message;

class GridHandler extends Handler
{
	final GridAdapter adapter;
	GridHandler(GridAdapter adapter)
	{
		this.adapter=adapter;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			adapter.activity.gridadapter.notifyDataSetChanged();
			break;
		}
		super.handleMessage(msg);
	}
}
