/*
 * Shows a dialog-styled activity whose title and button text come from intent extras, and whose
 * integer "type" extra decides three things: the button label, whether Back closes it, and where
 * the button leads. onCreate reads the extras into fields, and toSubmit later branches on the same
 * type to start another screen or return a result. The activity is pushed onto ActivityStack in
 * onCreate and removed in onDestroy.
 */
package com.beldalin.ttsldriver.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.grad.active.RadBagListActivity;
import com.beldalin.ttsldriver.person.HdcBrowserActivity;
import com.beldalin.ttsldriver.person.wallet.GiftVoucherActivity;
import com.beldalin.ttsldriver.person.wallet.RedEvnActivity;
import com.beldalin.ttsldriver.register.InputUserDataAcivity;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.NotificationUtils;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class ActiveDialogActivity extends FinalActivity {
	@ViewInject(id = R.id.tv_title)
	TextView tvTitle;
	@ViewInject(id = R.id.img_active)
	ImageView imgActive;
	@ViewInject(id = R.id.frame)
	FrameLayout frame;
	@ViewInject(id = R.id.btn_comfirm, click = "toSubmit")
	Button btnSubmit;

	/**
	 * Set in onCreate to true only for types 4 and 5, and read by onKeyDown to decide whether Back
	 * is handled.
	 */
	private Boolean canBack = false;

	/**
	 * Only assigned when the "rNo" extra is present, otherwise it stays null; type 4 puts it into
	 * the browser URL.
	 */
	private String rNo;

	private int type;

	private int notifyID;

	private String title = "";

	private AppPreferences uspf;

	private AppPreferences uspf_telphone;

	/**
	 * Defaults to 1 when no "rid" extra is given; for types 1 to 3 a value above 1 opens
	 * GiftVoucherActivity, so 1 opens RedEvnActivity and 2 opens GiftVoucherActivity.
	 */
	private int rId = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activedialog);
		ActivityStack.getInstance().pushActivity(this);// ------压入栈中
		AnalyticsAgent.init(this);
		// The dialog frame is 85% of the screen width, truncated to whole pixels, so a 1080 px
		// screen gives 918 px.
		frame.setLayoutParams(new FrameLayout.LayoutParams(
				(int) (AppHelper.getScreenWidth(this) * 0.85),
				LayoutParams.WRAP_CONTENT));
		uspf = new AppPreferences(this);
		// A second preference store keyed by the saved phone number; type 4 reads the logon token
		// from it.
		uspf_telphone = new AppPreferences(this, uspf.getPhoneNum());
		// The intent must carry extras, because b is dereferenced without a check.
		Bundle b = this.getIntent().getExtras();

		title = b.getString("title");
		type = b.getInt("type");
		notifyID = b.getInt("notifyID");
		tvTitle.setText(title);

		switch (type) {
		case 4:
			canBack = true;
			btnSubmit.setText("我抢");
			break;
		case 5:
			canBack = true;
			btnSubmit.setText("查看详情");
			break;
		default:
			canBack = false;
			btnSubmit.setText("领取");
			break;
		}

		if (b.containsKey("rNo")) {
			rNo = b.getString("rNo");
		}

		if (b.containsKey("rid")) {
			rId = b.getInt("rid");
		}
	}

	/**
	 * Bound to the button through the ViewInject click attribute, and branches on the type read in
	 * onCreate.
	 */
	public void toSubmit(View v) {
		switch (type) {
		// Type 0 starts nothing itself: it hands the caller an OK result whose intent names
		// InputUserDataAcivity.
		case 0:
			Intent intent = new Intent();
			intent.setClass(this, InputUserDataAcivity.class);
			setResult(RESULT_OK, intent);
			finish();
			break;
		case 1:
			// Cases 1, 2 and 3 are identical: each clears the notification with the id from the
			// extras and opens the wallet screen chosen by rId.
			NotificationUtils.cancelNotification(notifyID);
			Intent intent2 = new Intent();
			intent2.setClass(this, rId > 1 ? GiftVoucherActivity.class
					: RedEvnActivity.class);
			startActivity(intent2);
			finish();
			break;
		case 2:
			NotificationUtils.cancelNotification(notifyID);
			Intent intent3 = new Intent();
			intent3.setClass(this, rId > 1 ? GiftVoucherActivity.class
					: RedEvnActivity.class);
			startActivity(intent3);
			finish();
			break;
		case 3:
			NotificationUtils.cancelNotification(notifyID);
			Intent intent4 = new Intent();
			intent4.setClass(this, rId > 1 ? GiftVoucherActivity.class
					: RedEvnActivity.class);
			startActivity(intent4);
			finish();
			break;
		case 4:
			NotificationUtils.cancelNotification(notifyID);
			Intent intent5 = new Intent();
			intent5.setClass(this, HdcBrowserActivity.class);
			intent5.putExtra("title", "抢红包");
			// The URL is the stored red-bag URL plus "?mId=" and rNo plus "&tk=" and the token;
			// for example, rNo "A1" and token "t" give base?mId=A1&tk=t.
			intent5.putExtra(
					"webUrl",
					uspf.getRedBagUrl() + "?mId=" + rNo + "&tk="
							+ uspf_telphone.getLogonBean().getToken());
			startActivity(intent5);
			finish();
			break;
		case 5:
			// Type 5 does not cancel the notification and opens the list with type 2.
			Intent intent6 = new Intent();
			intent6.setClass(this, RadBagListActivity.class);
			intent6.putExtra("type", 2);
			startActivity(intent6);
			finish();
			break;
		default:
			finish();
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd("ActiveDialogActivity");
		AnalyticsAgent.onPause(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart("ActiveDialogActivity");
		AnalyticsAgent.onResume(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning false here skips super.onKeyDown, so the default Back handling does not
			// run for this press.
			if (!canBack) {
				return false;
			} else {
				// After finish() the code falls through to the default handling as well.
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.getInstance().removeActivity(this);// ------移除栈
	}

}
