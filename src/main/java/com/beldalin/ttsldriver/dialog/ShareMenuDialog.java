/*
 * Shows a share menu anchored to the bottom of the screen, built from
 * R.layout.e6_popup_bottom_menu in a cancelable dialog. Each of the four share buttons gets its
 * own listener that holds the dialog, the activity and the ShareBean. That listener dismisses the
 * dialog before it calls the matching ShareUtil method. The fifth button is relabelled 取消 and only
 * dismisses the dialog.
 */
package com.beldalin.ttsldriver.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.ShareBean;
import com.beldalin.ttsldriver.util.AppHelper;

public class ShareMenuDialog {

	/***
	 * 在底部显示分享菜单
	 * 
	 * @param activity
	 *            当前页面
	 * @param shareBean
	 *            分享内容
	 */
	public static void showShareMenu(final Activity activity, final ShareBean shareBean) {
		// A null activity returns before any dialog is created.
		if (activity == null) {
			return;
		}
		LayoutInflater inflater = activity.getLayoutInflater();
		View layout = inflater.inflate(R.layout.e6_popup_bottom_menu, null);
		
		// 初始化对话框
		final Dialog dialog = new Dialog(activity, R.style.photoDialog);
		dialog.setCancelable(true);
		dialog.setContentView(layout, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		Window win = dialog.getWindow();
		LayoutParams params = win.getAttributes();
		// Gravity.BOTTOM places the window at the bottom edge of the screen; params is read and
		// then written back without changes.
		win.setGravity(Gravity.BOTTOM);
		win.setAttributes(params);

		dialog.setCanceledOnTouchOutside(true);

		FrameLayout framedialog = (FrameLayout) layout
				.findViewById(R.id.framedialog);
		// The content frame is forced to the full screen width, and its height wraps its content.
		framedialog.setLayoutParams(new FrameLayout.LayoutParams(AppHelper
				.getScreenWidth(activity), LayoutParams.WRAP_CONTENT));

		Button btn_wxf = (Button) layout.findViewById(R.id.btn_wxf);
		Button btn_wxfc = (Button) layout.findViewById(R.id.btn_wxfc);
		Button btn_qq = (Button) layout.findViewById(R.id.btn_qq);
		Button btn_qz = (Button) layout.findViewById(R.id.btn_qz);
		Button btn_comfirm = (Button) layout.findViewById(R.id.btn_comfirm);
		// btn_comfirm is reused as the cancel button: its text is overwritten here, and its
		// listener only dismisses the dialog.
		btn_comfirm.setText("取消");

		btn_wxf.setOnClickListener(new WechatShareListener(dialog, activity, shareBean));

		btn_wxfc.setOnClickListener(new WechatMomentsShareListener(dialog, activity, shareBean));

		btn_qq.setOnClickListener(new QqShareListener(dialog, activity, shareBean));

		btn_qz.setOnClickListener(new QzoneShareListener(dialog, activity, shareBean));

		btn_comfirm.setOnClickListener(new DismissClickListener(dialog));

	}
	
	
}
