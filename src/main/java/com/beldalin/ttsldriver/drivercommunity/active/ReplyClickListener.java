/*
 * On click, submits the reply field's trimmed text to the activity's toReply together with the
 * ReplyBean captured when the listener was created.
 */
package com.beldalin.ttsldriver.drivercommunity.active;

import android.view.View;

import com.beldalin.ttsldriver.bean.ReplyBean;

class ReplyClickListener implements View.OnClickListener {
	final DynamicActiveActivity activity;
	final ReplyBean reply;

	ReplyClickListener(DynamicActiveActivity activity, ReplyBean bean) {
		this.activity = activity;
		this.reply = bean;
	}

	@Override
	public void onClick(View v) {
		activity.toReply(reply, activity.et_reply.getText().toString().trim());
	}
}
