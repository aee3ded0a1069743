package com.beldalin.ttsldriver.register;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.beldalin.ttsldriver.R;

/*
	验证栏焦点改变监听器
*/
class VerifyCodeFocusListener implements View.OnFocusChangeListener {
	final RegisterActivity activity;

	VerifyCodeFocusListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			Drawable icon = activity.getResources().getDrawable(R.mipmap.auth_code_icon1);
			//切换图标
			activity.verifyCodeEdit.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
		} else {
			Drawable icon = activity.getResources().getDrawable(R.mipmap.auth_code_icon);
			activity.verifyCodeEdit.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
		}
	}
}
