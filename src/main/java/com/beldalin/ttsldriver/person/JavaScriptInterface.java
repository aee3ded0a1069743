/*
 * Bridges page JavaScript in HdcBrowserActivity's WebView to the app, reading values from the
 * activity's stored objects and triggering app actions. Android calls these bridge methods on a
 * WebView background thread, not the UI thread. Getters return token, version code, device id and
 * phone number as strings. UI work is moved to the UI thread with runOnUiThread or posted through
 * the activity's handler, while the wallet and profile screens are started directly. The only
 * state is the activity reference, whose fields every method uses.
 */
package com.beldalin.ttsldriver.person;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.ShareBean;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.person.wallet.MyWalletActivity;
import com.beldalin.ttsldriver.register.InputUserDataAcivity;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.CallUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

class JavaScriptInterface {
	final HdcBrowserActivity activity;

	public JavaScriptInterface(HdcBrowserActivity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public String getToken() {
		String token = activity.uspf_telphone.getLogonBean().getToken();
		return token;
	}

	@JavascriptInterface
	public String getVersonCode() {
		// The version code is turned into its decimal string, so the page receives text rather
		// than a number.
		String versionCode = String.valueOf(AppHelper.getVersionCode(activity.getApplicationContext()));
		return versionCode;
	}
	
	@JavascriptInterface
	public String getIMEI() {
		String IMEI = AppHelper.getDeviceId(activity.mContext);
		return IMEI;
	}
	
	@JavascriptInterface
	public String getPhoneNum() {
		String phoneNum = activity.uspf.getPhoneNum();
		return phoneNum;
	}

	@JavascriptInterface
	public void showShareDialog(String title, String content, String url, String imgUrl) {
		// The message comes from the activity's handler, so sending it runs the share on that
		// handler's thread; what = 2 selects the share case there, and obj carries the bean.
		Message msg = activity.handler.obtainMessage();
		ShareBean shareBean = new ShareBean();
		shareBean.setTitle(title);
		shareBean.setContent(content);
		shareBean.setWebUrl(url);
		shareBean.setImgUrl(imgUrl);
		// The share image list always holds exactly one entry, the same imgUrl.
		ArrayList<String> urls = new ArrayList<String>();
		urls.add(imgUrl);
		shareBean.setUrlList(urls);
		msg.obj = shareBean;
		msg.what = 2;
		activity.handler.sendMessage(msg);
	}
	
	@JavascriptInterface
	public void call(final String phoneNum) {
		// The call dialog is built inside runOnUiThread because this bridge method runs off the UI
		// thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CallUtils.showCallDialog(activity.mContext, "拨打电话", "联系电话："+phoneNum, phoneNum);
			}
		});
	}
	
	@JavascriptInterface
	public void getPhotoUpload() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.upload();
			}
		});
	}
	
	@JavascriptInterface
	public void TokenExpired() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AuthDialogHelper.handleAuthStatus(activity.mContext, "");
			}
		});
	}
	
	@JavascriptInterface
	public void GrabRedBag() {
		// The event is a plain String, so only EventBus subscribers taking a String receive it; it
		// is posted from the bridge thread.
		EventBus.getDefault().post("hdc.red.pick.up.refresh");
	}
	
	@JavascriptInterface
	public void toMyWallet() {
		// Screens are started straight from the bridge thread with no runOnUiThread step.
		Intent intent = new Intent();
		intent.setClass(activity.mContext,MyWalletActivity.class);
		activity.startActivity(intent);
	}
	
	@JavascriptInterface
	public void toAttention() {
		Intent intent = new Intent();
		intent.setClass(activity.mContext,InputUserDataAcivity.class);
		activity.startActivity(intent);
	}
	
	@JavascriptInterface
	public void complainOk(final String ok,final String bj,final String billNo) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LayoutInflater mInflater = activity.mContext.getLayoutInflater();
				final View viewContext = mInflater.inflate(R.layout.hdcdialog, null);
				final Dialog dialog = new Dialog(activity.mContext, R.style.dialog);
				// A non-cancelable dialog can be closed only by the confirm button, so the
				// broadcast and finish are never skipped.
				dialog.setCancelable(false);
				dialog.setContentView(viewContext, new LinearLayoutCompat.LayoutParams(
						LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
				FrameLayout frame_dialog=(FrameLayout) viewContext.findViewById(R.id.framedialog);
				// The dialog is four fifths of the screen width in integer pixels, e.g. 1080 * 4 /
				// 5 = 864.
				LayoutParams para = new FrameLayout.LayoutParams(AppHelper.getScreenWidth(activity.mContext)*4/5,
						LayoutParams.MATCH_PARENT);
				frame_dialog.setLayoutParams(para);
				TextView tv_title=(TextView) viewContext.findViewById(R.id.tv_header);
				TextView tv_content=(TextView) viewContext.findViewById(R.id.tv_content);
				Button btn_cancle=(Button) viewContext.findViewById(R.id.btn_cancle);
				TextView tv_line=(TextView) viewContext.findViewById(R.id.tv_divider);
				Button btn_ok=(Button) viewContext.findViewById(R.id.btn_submit);
				tv_title.setText(ok);
				tv_content.setText(bj);
				// Hiding the cancel button and divider leaves a single confirm button.
				btn_cancle.setVisibility(View.GONE);
				tv_line.setVisibility(View.GONE);
				btn_ok.setText(activity.getString(R.string.str_btn_confirm));
				btn_ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The dialog is dismissed before finish() so it is not left attached to a
						// closing activity; receivers of "BILL_COMPLAIN_OK" get the billNo before
						// the browser closes.
						dialog.dismiss();
						activity.sendBroadcast(new Intent("BILL_COMPLAIN_OK").putExtra("billNo", billNo));
						activity.finish();
					}
				});
				dialog.show();
			}
		});
	}
}
