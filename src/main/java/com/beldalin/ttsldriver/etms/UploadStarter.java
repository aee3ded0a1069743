/*
 * On submit, replaces the activity's prodia with a new loading dialog and starts BDLocByOneService
 * with type "acceptgoods". SignCallback and AcceptGoodsListCallback dismiss whichever dialog
 * prodia holds at that time.
 */
package com.beldalin.ttsldriver.etms;

import android.content.Intent;

import com.beldalin.ttsldriver.etms.dialog.SubmitCallback;
import com.beldalin.ttsldriver.location.BDLocByOneService;
import com.beldalin.ttsldriver.util.DialogUtils;

class UploadStarter implements SubmitCallback {
	final AcceptGoodsEditActivity activity;
	UploadStarter(AcceptGoodsEditActivity activity)
	{
		this.activity=activity;
	}
	@Override
	public void onSubmit() {
		activity.prodia = DialogUtils.createLoadingDialog(activity, "正在提交数据，请稍后...", true);
		activity.prodia.show();
		// 开启上传定位的服务
		Intent intent = new Intent(activity, BDLocByOneService.class);
		intent.putExtra("type", "acceptgoods");
		activity.startService(intent);
	}
}
