/*
 * Handles a failed reply submission by dismissing the dialog given at construction and showing the
 * server-error toast.
 */
package com.beldalin.ttsldriver.drivercommunity.active;

import android.app.Dialog;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.drivercommunity.ReplyFailureCallback;
import com.beldalin.ttsldriver.util.ToastUtils;

class ErrorDialogCallback implements ReplyFailureCallback {
	final DynamicActiveActivity activity;
	final Dialog dialog;

	ErrorDialogCallback(DynamicActiveActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onFailure() {
		dialog.dismiss();
		ToastUtils.show(R.string.server_error);
	}
}
