/*
 * On click, dismisses and clears the activity's shared alertDialog through the client, then
 * confirms the JsResult so the waiting page script resumes.
 */
package com.beldalin.ttsldriver.person;

import android.view.View;
import android.webkit.JsResult;

class ChromeAlertClickListener implements View.OnClickListener {
	final MyWebChromeClient client;
	final JsResult result;

	ChromeAlertClickListener(MyWebChromeClient client, JsResult result) {
		this.client = client;
		this.result = result;
	}

	public void onClick(View v) {
		client.activity.alertDialog.dismiss();
		client.activity.alertDialog = null;
		result.confirm();
	}
}
