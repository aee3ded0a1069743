/*
 * Shows an upgrade prompt with a remark text, lets the user start a download or cancel, and
 * mirrors download progress pushed from elsewhere over the default EventBus. Both directions use
 * android.os.Message objects whose what field holds an E6UpgradeEventType ordinal: postMsg sends
 * start and stop requests, and onEventMainThread receives progress and close events. The activity
 * registers in onCreate and unregisters in onDestroy, so it receives events only while it exists.
 * When the must-update flag is set, the cancel button is hidden and back is ignored, so the dialog
 * closes only through the close events handled in onEventMainThread.
 */
package com.beldalin.global.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beldalin.global.core.E6UpgradeCore;
import com.beldalin.global.event.E6UpgradeEventType;

import de.greenrobot.event.EventBus;

/**
 * @class E6UpgradeDialogActivity
 * @brief the dialog that shows the new version remark and the download progress
 *
 */
public class E6UpgradeDialogActivity extends Activity implements View.OnClickListener {

	private TextView mRemarkText;
	private ProgressBar mProgressBar;
	private TextView mProgressText;
	private Button mOkButton;
	private Button mCancelButton;
	// 是否强制升级：强制升级时对话框不能关闭
	private boolean mIsMustUpdate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout and view ids are looked up by name at runtime through getResId rather than
		// generated R constants, and a name missing from the package resolves to 0.
		setContentView(getResId("e6_upgrade_dialog", "layout"));
		// Touching outside the dialog window does not dismiss it, so closing goes through the
		// buttons, the back key or an incoming event.
		setFinishOnTouchOutside(false);

		mRemarkText = (TextView) findViewById(getResId("tv_upgrade_remark", "id"));
		mProgressBar = (ProgressBar) findViewById(getResId("pb_upgrade_progress", "id"));
		mProgressText = (TextView) findViewById(getResId("tv_upgrade_progress", "id"));
		mOkButton = (Button) findViewById(getResId("btn_upgrade_ok", "id"));
		mCancelButton = (Button) findViewById(getResId("btn_upgrade_cancel", "id"));
		mOkButton.setOnClickListener(this);
		mCancelButton.setOnClickListener(this);

		// The remark comes from a nested Bundle extra "versionRemark" under the key "remark";
		// without that bundle the remark view keeps its layout text.
		Bundle bundle = getIntent().getBundleExtra("versionRemark");
		if (bundle != null) {
			mRemarkText.setText(bundle.getString("remark"));
		}
		// The flag is read once here, so a change to it after creation does not affect this
		// dialog.
		mIsMustUpdate = E6UpgradeCore.the().ismIsMustUpdate();
		if (mIsMustUpdate) {
			mCancelButton.setVisibility(View.GONE);
		}

		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private int getResId(String name, String type) {
		return getResources().getIdentifier(name, type, getPackageName());
	}

	@Override
	public void onClick(View v) {
		// OK disables itself before posting the start request, so a second tap cannot send another
		// start.
		if (v == mOkButton) {
			// 开始下载，显示进度条
			mOkButton.setEnabled(false);
			mProgressBar.setVisibility(View.VISIBLE);
			mProgressText.setVisibility(View.VISIBLE);
			postMsg(E6UpgradeEventType.APP_DO_DOWNLOAD_START);
		} else if (v == mCancelButton) {
			cancelUpgrade();
		}
	}

	@Override
	public void onBackPressed() {
		// 强制升级时不能关闭
		if (!mIsMustUpdate) {
			cancelUpgrade();
		}
	}

	// 取消升级：通知关闭升级服务
	private void cancelUpgrade() {
		postMsg(E6UpgradeEventType.APP_DO_STOP_SERVICE);
		finish();
	}

	private void postMsg(E6UpgradeEventType type) {
		Message m = new Message();
		// The enum ordinal is the message code, so the receiver must map it back through
		// E6UpgradeEventType.values(); reordering the enum changes every code.
		m.what = type.ordinal();
		EventBus.getDefault().post(m);
	}

	// 在主线程中处理升级服务发来的消息
	public void onEventMainThread(Message msg) {
		// Every Message posted on the default bus reaches this handler, including the start and
		// stop messages this activity posts itself, which fall to default; a what value outside
		// the enum's range would throw here.
		switch (E6UpgradeEventType.values()[msg.what]) {
		case APP_DO_DOWNLOAD_PROGRESS:
			// Progress arrives in the Message data bundle under "updateProgress" and is shown on
			// both the bar and the text, so 42 becomes "42%".
			int percent = msg.getData().getInt("updateProgress");
			mProgressBar.setProgress(percent);
			mProgressText.setText(percent + "%");
			break;
		case APP_DO_DOWNLOAD_OVER:
		case APP_DO_STOP_ACTIVITY:
			finish();
			break;
		default:
			break;
		}
	}
}
