package com.beldalin.ttsldriver.register;

import android.view.View;

import com.beldalin.ttsldriver.R;

/*
	协议勾选图标的监听器
*/
class AgreementCheckListener implements View.OnClickListener {
	final RegisterActivity activity;

	AgreementCheckListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if ("1".equals(activity.agreementCheck.getTag())) {  // 当前为已读
			activity.agreementCheck.setTag("0");  // 未读
			activity.agreementCheck.setImageResource(R.mipmap.unselected);
		} else {
			activity.agreementCheck.setTag("1");
			activity.agreementCheck.setImageResource(R.mipmap.selected);
		}
		activity.updateButtonStates();
	}
}
