package com.beldalin.ttsldriver.register;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.ToastUtils;

/*
	验证失败，运行后续的操作
*/
class VerifyFailureRunnable implements Runnable {
	final VerifyThread verifyThread;

	VerifyFailureRunnable(VerifyThread verifyThread) {
		this.verifyThread = verifyThread;
	}

	@Override
	public void run() {
		if (verifyThread.dialog.isShowing())
			verifyThread.dialog.dismiss();

		ToastUtils.show(verifyThread.activity.getResources().getString(R.string.error_verifycode));
	}
}
