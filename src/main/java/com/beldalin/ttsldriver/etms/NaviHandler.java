/*
 * Starts Baidu Maps navigation from the activity's startLL to endLL whenever a message is handled.
 * On success the progress dialog closes and the activity is backed out of. If the map app cannot
 * navigate, it shows an install prompt 80% of the screen width instead, whose confirm button goes
 * to NaviDownloadClickListener and cancel button to DialogCancelListener.
 */
package com.beldalin.ttsldriver.etms;

import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviPara;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.etms.dialog.UpdateAlertDialog;

class NaviHandler implements Handler.Callback {

	final ETMSShowPositionsActivity activity;

	NaviHandler(ETMSShowPositionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		NaviPara para = new NaviPara();
		para.startPoint = activity.startLL;
		para.startName = "从这里开始";
		para.endPoint = activity.endLL;
		para.endName = "到这里结束";
		try {
			// This throws BaiduMapAppNotSupportNaviException when the map app is missing or too
			// old, so the next two lines run only after navigation was handed off.
			BaiduMapNavigation.openBaiduMapNavi(para, activity);
			activity.prodia.dismiss();
			activity.onBackPressed();
		} catch (BaiduMapAppNotSupportNaviException e) {
			e.printStackTrace();
			activity.prodia.dismiss();
			DisplayMetrics dm = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			activity.widthPixels = dm.widthPixels;
			activity.heightPixels = dm.heightPixels;
			UpdateAlertDialog dialog = new UpdateAlertDialog(activity, "");
			View view = dialog.show();
			// Example: on a screen 1080 pixels wide the dialog view is 864 pixels wide; its height
			// wraps the content.
			view.setLayoutParams(new FrameLayout.LayoutParams((int) (activity.widthPixels * 0.8), FrameLayout.LayoutParams.WRAP_CONTENT));
			Button login = (Button) view.findViewById(R.id.bt_login);
			final Button exit = (Button) view.findViewById(R.id.bt_exit);
			final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
			final TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
			tvContent.setText("您尚未安装百度地图app或app版本过低，最新版本大约消耗33M流量，确认安装？");
			login.setText("确认");
			exit.setText("取消");
			login.setOnClickListener(new NaviDownloadClickListener(this, login, exit, tvContent));
			exit.setOnClickListener(new DialogCancelListener(this, dialog));
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
}
