/*
 * Confirm-button handler of the install prompt: it hides both dialog buttons, switches the text to
 * a please-wait download message, then asks the Baidu navigation SDK for the latest map app using
 * the handler's activity.
 */
package com.beldalin.ttsldriver.etms;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.navi.BaiduMapNavigation;

class NaviDownloadClickListener implements View.OnClickListener {

	final NaviHandler parent;
	final Button button;
	final Button cancelButton;
	final TextView contentView;

	NaviDownloadClickListener(NaviHandler parent, Button button, Button cancelButton, TextView contentView) {
		this.parent = parent;
		this.button = button;
		this.cancelButton = cancelButton;
		this.contentView = contentView;
	}

	@Override
	public void onClick(View arg0) {
		button.setVisibility(View.GONE);
		cancelButton.setVisibility(View.GONE);
		contentView.setText("正在下载,请稍候");
		BaiduMapNavigation.getLatestBaiduMapApp(parent.activity);
	}
	
}
