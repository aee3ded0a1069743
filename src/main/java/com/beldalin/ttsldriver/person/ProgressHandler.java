/*
 * Main-thread handler for HdcBrowserActivity: what 1 sets the progress bar from the Integer in
 * obj, what 2 shows the share menu for a ShareBean, and what 3 swaps the web layout for the error
 * layout; other codes are ignored.
 */
package com.beldalin.ttsldriver.person;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.beldalin.ttsldriver.bean.ShareBean;
import com.beldalin.ttsldriver.dialog.ShareMenuDialog;

class ProgressHandler extends Handler {
	final HdcBrowserActivity activity;

	ProgressHandler(HdcBrowserActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			int p = ((Integer) msg.obj).intValue();
			activity.progressbar.setProgress(p);
		} else if (msg.what == 2) {
			ShareBean shareBean = (ShareBean) msg.obj;
			ShareMenuDialog.showShareMenu(activity.mContext,shareBean);
		} else if(msg.what == 3){
			activity.ll_web.setVisibility(View.GONE);
			activity.ll_error.setVisibility(View.VISIBLE);
		}
	}
}
