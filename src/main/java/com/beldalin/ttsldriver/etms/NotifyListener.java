/*
 * A BDNotifyListener subclass with an empty onNotify body, so any notification it receives is
 * dropped.
 */
package com.beldalin.ttsldriver.etms;

import com.baidu.location.BDLocation;
import com.baidu.location.BDNotifyListener;

/**
 * 继承BDNotifyListener，收到位置提醒时不做处理
 */
public class NotifyListener extends BDNotifyListener {

	@Override
	public void onNotify(BDLocation arg0, float arg1) {
	}
}
