package com.beldalin.ttsldriver.register;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.bean.LogonBean;
import com.beldalin.ttsldriver.main.MainActivity;
import com.beldalin.ttsldriver.main.SetWaitingActivty;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/*
	认证信息提交HTTP回调
*/
class AuthenticSubmitCallBack extends RequestCallBack<String> {
	final AuthenticActivity activity;

	AuthenticSubmitCallBack(AuthenticActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> stringResponseInfo) {
		try {
			JSONObject jsonObject = JSONObject.parseObject(stringResponseInfo.result);

			if ("1".equals(jsonObject.getString("s"))) { // 提交车辆信息成功
				// 记录审核状态
				String auds = jsonObject.getString("auds");
				LogonBean logonBean = activity.userSession.getLogonBean();
				logonBean.setAuditStatus(auds);
				activity.userSession.setLogonBean(logonBean);
				// 发送审核状态改变广播
				Intent intent = new Intent("com.beldalin.ttsldriver.audsChanged");
				activity.sendBroadcast(intent);

				// 设置进度条为100%
				activity.loadingBar.setProgress(100);


				ToastUtils.show("提交成功，我们会尽快处理");
				if (activity.isModify) { // 如果是修改认证信息，则转到首页；
					Intent intent2 = new Intent(activity.activity, MainActivity.class);
					// 向首页发送消息，跳回首页
					Intent intent3 = new Intent("ACTION_JUMP_TO_HOME_PAGE");
					activity.sendBroadcast(intent3);
					activity.activity.startActivity(intent2);

				} else { // 否则进入等待页面
					SetWaitingActivty.starMe(activity.activity, "fromStart");
					ActivityStack.getInstance().finishAll();
				}

			} else { // 提交车辆信息失败
				activity.setSubmitting(false);
			}
		} catch (Exception ex) {
			activity.setSubmitting(false);
		}
	}

	@Override
	public void onFailure(HttpException e, String s) {
		activity.setSubmitting(false);
	}
}
