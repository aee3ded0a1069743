/*
 * On click, builds a contact message that embeds the hotline string resource. It then passes a
 * title, that message and the hotline itself to CallUtils.showCallDialog.
 */
package com.beldalin.ttsldriver.logon;

import android.view.View;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.CallUtils;

/**
 * Title: 客服按钮监听器
 * Description: ServiceClickListener
 */
class ServiceClickListener implements View.OnClickListener {

	final FindPwdActivity activity;

	ServiceClickListener(FindPwdActivity findPwdActivity) {
		activity = findPwdActivity;
	}

	@Override
	public void onClick(View v) {
		String message = "有事没事都可以拨打我们的客服电话"
				+ activity.getResources().getString(R.string.str_hotline) + "，客服MM会以最快的速度帮你解决问题";
		// Same resource as in the message, passed separately as the number.
		String hotline = activity.getResources().getString(
				R.string.str_hotline);

		CallUtils.showCallDialog(activity.activity, "联系客服", message, hotline);
	}
}
