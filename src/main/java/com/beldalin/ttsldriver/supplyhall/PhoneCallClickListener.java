/*
 * Handles a tap on a row's call area. It reads the row's phone and contact name and rejects a
 * blank number with a toast. It then builds three dialogs and shows one of them according to the
 * user's audit status: "1" shows the call confirmation, "0" the under-review dialog offering the
 * hotline, and any other value, including null, the not-verified dialog leading to the person
 * detail screen.
 */
package com.beldalin.ttsldriver.supplyhall;

import android.view.View;

import com.beldalin.ttsldriver.dialog.MessageDialog;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import java.util.Map;

class PhoneCallClickListener implements View.OnClickListener {

	final Map item;

	final SupplyHallAdapter adapter;

	final int position;

	PhoneCallClickListener(SupplyHallAdapter adapter, Map item, int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		final String phoneNum = (String) item.get("lp");
		final String phoneName = (String) item.get("ln");

		if (StringUtils.isBlank(phoneNum)) {
			ToastUtils.show("电话号码为空");
			return;
		}

		final String type = (String) item.get("tp");
		// 能拨打电话
		String phoneNames = StringUtils.isBlank(phoneName) ? "联系电话" : phoneName;
		String msg = phoneNames + ":" + phoneNum;
		final MessageDialog dialog = new MessageDialog(adapter.hostActivity, "拨打电话", msg, "拨打", "取消");
		// The confirm handler receives the row's type and number for the activation post and the
		// evaluation.
		dialog.setSubmitCallback(new CallConfirmListener(this, dialog, type, phoneNum));
		// 取消
		dialog.setCancelCallback(new CallCancelListener(this, dialog));

		// 未认证，不能拨打电话
		final MessageDialog phoneCallDialog = new MessageDialog(adapter.hostActivity, "提示",
				"你还未认证通过，无法进行该操作，请上传驾驶证、行驶证、车辆照片进行认证", "去认证", "取消");

		// 去认证
		phoneCallDialog.setSubmitCallback(new OpenPersonDetailListener(this, phoneCallDialog));
		// 取消
		phoneCallDialog.setCancelCallback(new PersonDetailCancelListener(this, phoneCallDialog));

		// Shown while the audit status is "0"; its submit dials the hotline and its cancel only
		// closes it.
		final MessageDialog auditTelPh = new MessageDialog(adapter.hostActivity, "提示",
				"资料审核中，审核通过后才能进行该操作", "咨询客服", "取消");

		auditTelPh.setSubmitCallback(new DialHotlineListener(this, auditTelPh));
		auditTelPh.setCancelCallback(new HotlineCancelListener(this, auditTelPh));

		// 认证状态
		String logonState = adapter.appConfigUser.getLogonBean().getAuditStatus();

		// All three dialogs are created on every tap, even though only one is shown.
		if ("1".equals(logonState)) {
			dialog.show();
		} else if ("0".equals(logonState)) {
			auditTelPh.show();
		} else {
			phoneCallDialog.show();
		}
	}
}
