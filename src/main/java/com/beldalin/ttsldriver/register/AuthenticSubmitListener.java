package com.beldalin.ttsldriver.register;

import com.beldalin.ttsldriver.main.SetWaitingActivty;
import com.beldalin.ttsldriver.dialog.SubmitCallback;
import com.beldalin.ttsldriver.util.ActivityStack;

/*
	认证提交对话框点击监听器
*/
class AuthenticSubmitListener implements SubmitCallback {
	final AuthenticActivity activity;

	AuthenticSubmitListener(AuthenticActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSubmitClick() {
		if (!activity.isModify) {
			//非修改车辆信息，进入等待界面
			SetWaitingActivty.starMe(activity.activity, "fromStart");
			ActivityStack.getInstance().finishAll();
		} else {
			activity.finish();
			//修改车辆信息
		}
	}
}
