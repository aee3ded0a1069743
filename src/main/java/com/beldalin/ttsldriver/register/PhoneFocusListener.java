package com.beldalin.ttsldriver.register;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

/*
	手机号码焦点改变监听器
*/
class PhoneFocusListener implements View.OnFocusChangeListener {
	final RegisterActivity activity;

	PhoneFocusListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			AppHelper.moveCursorToEnd(activity.phoneEdit);
				//切换图标
			Drawable icon = activity.getResources().getDrawable(R.mipmap.user_icon1);
			activity.phoneEdit.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
		} else {
			Drawable icon = activity.getResources().getDrawable(R.mipmap.user_icon);
			activity.phoneEdit.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
			if (!StringUtils.isMobileNumber(activity.phoneEdit.getText().toString())) {
				ToastUtils.show("手机号码不正确");
			}
		}
	}
}
