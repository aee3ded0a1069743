package com.beldalin.ttsldriver.register;

import android.view.View;

/*
	注册条款页面返回按钮
*/
class XieYiBackListener implements View.OnClickListener {
	final XieYiActivity activity;

	XieYiBackListener(XieYiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
