/*
 * Submit callback that starts a phone call to the stored number from the receiver's activity.
 * ACTION_CALL dials at once without a confirmation screen and needs the CALL_PHONE permission.
 */
package com.beldalin.ttsldriver.drivercommunity.friends;

import android.content.Intent;
import android.net.Uri;

import com.beldalin.ttsldriver.dialog.SubmitCallback;

/**
 * 邀请短信发出后，给好友打电话
 */
class CallPhoneListener implements SubmitCallback {
	final SmsResultReceiver receiver;
	final String phoneNum;

	CallPhoneListener(SmsResultReceiver receiver, String phoneNum) {
		this.receiver = receiver;
		this.phoneNum = phoneNum;
	}

	@Override
	public void onSubmitClick() {
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
		receiver.activity.startActivity(intent);
	}
}
