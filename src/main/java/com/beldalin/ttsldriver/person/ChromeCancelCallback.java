/*
 * Cancel callback for a page dialog: cancelling the held JsResult tells the waiting script the
 * user declined, and the client is only stored.
 */
package com.beldalin.ttsldriver.person;

import android.webkit.JsResult;

import com.beldalin.ttsldriver.dialog.CancelCallback;

class ChromeCancelCallback implements CancelCallback {
	final MyWebChromeClient client;
	final JsResult result;

	ChromeCancelCallback(MyWebChromeClient client, JsResult result) {
		this.client = client;
		this.result = result;
	}

	@Override
	public void onCancleClick() {
		result.cancel();
	}

}
