package com.beldalin.ttsldriver.register;

import android.view.View;

/*
	返回按钮监听器
*/
class BackClickListener implements View.OnClickListener {
	final RegisterActivity activity;

	BackClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
