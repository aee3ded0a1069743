/*
 * Share-menu click handler; it dismisses the menu dialog, then passes the activity and the
 * ShareBean to ShareUtil.shareToQzone.
 */
package com.beldalin.ttsldriver.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.beldalin.ttsldriver.bean.ShareBean;
import com.beldalin.ttsldriver.util.ShareUtil;

final class QzoneShareListener implements View.OnClickListener {
	final Dialog dialog;
	final Activity activity;
	final ShareBean shareBean;
	QzoneShareListener(Dialog dialog, Activity activity, ShareBean shareBean) {
		this.dialog = dialog;
		this.activity = activity;
		this.shareBean = shareBean;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		ShareUtil.shareToQzone(activity, shareBean);
	}
}
