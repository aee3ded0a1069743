package com.beldalin.global.service;

import android.os.Bundle;
import android.os.Message;

import com.beldalin.global.event.E6UpgradeEventType;

import de.greenrobot.event.EventBus;

/**
 * 线程板：检测更新功能          需要在子线程进行更新
 */
class E6UpgradeService$ThreadExamineUpdate extends Thread{
	final E6UpgradeService service;
	private int versionCode = 0;

	public E6UpgradeService$ThreadExamineUpdate(E6UpgradeService service, int versionCode) {
		super();
		this.service = service;
		this.versionCode = versionCode;
	}

	@Override
	public void run() {
		String result = service.doConnectHttpToExamineUpdate1(versionCode);
		// 发送消息到另一个线程处理
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("examineResult", result);
		msg.setData(bundle);
		msg.what = E6UpgradeEventType.APP_DO_GET_NEW_VERSION.ordinal();
		EventBus.getDefault().post(msg);
	}
}
