package com.beldalin.ttsldriver.register;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.beldalin.ttsldriver.R;

/*
	密码栏焦点改变监听器
*/
class PasswordFocusListener implements View.OnFocusChangeListener {
	final RegisterActivity activity;

	PasswordFocusListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			Drawable icon = activity.getResources().getDrawable(R.mipmap.psw_icon1);
			//切换图标
			activity.passwordEdit.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
		} else {
			Drawable icon = activity.getResources().getDrawable(R.mipmap.psw_icon);
			activity.passwordEdit.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
		}
	}
}
