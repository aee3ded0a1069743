/*
 * Reacts to the broadcasts FriendsActivity registers for. A sent broadcast counts only with
 * RESULT_OK and the activity's own smsToken; it records the invite, sets the row's isiv flag to 1
 * and offers to call the friend. A LingquSucess broadcast sets isaw on the matching contact and
 * reloads invite info.
 */
package com.beldalin.ttsldriver.drivercommunity.friends;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beldalin.ttsldriver.bean.FriendsBean;
import com.beldalin.ttsldriver.dialog.MessageDialog;
import com.beldalin.ttsldriver.util.AppHelper;

/**
 * 短信发送结果接收
 */
class SmsResultReceiver extends BroadcastReceiver {
	final FriendsActivity activity;

	SmsResultReceiver(FriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Delivery broadcasts match neither branch and are ignored.
		if ("SENT_SMS_ACTION".equals(intent.getAction())) {
			if (getResultCode() == Activity.RESULT_OK
					&& activity.smsToken.equals(intent.getStringExtra("token"))) {
                int type = intent.getIntExtra("type", -1);
                int position = intent.getIntExtra("position", -1);
				final String phoneNum = intent.getStringExtra("phone");

				activity.recordInvite(phoneNum); // 记录好友邀请信息

				// Type 1 indexes contentFriends and type 2 indexes searchFriends; both adapters
				// are refreshed either way. An out-of-range index, or lists not yet built, throws
				// an exception that is only printed.
				try {
					if (position != -1) {
						if (type == 1) {
                            activity.contentFriends.get(position).setIsiv("1");
                        } else if (type == 2) {
                            activity.searchFriends.get(position).setIsiv("1");
                        }
						activity.contentAdapter.notifyDataSetChanged();
						activity.searchAdapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				MessageDialog dialog = new MessageDialog(activity.activity, "提示",
						"邀请短信发送成功，快打个电话告诉好友通过你的邀请短信去下载安装"
								+ AppHelper.getCompanyName(activity.appSession
										.getBrandType()) + "，好友认证通过后，你将获得10-15元的现金奖励", "打电话",
						"取消");
				dialog.setSubmitCallback(new CallPhoneListener(this,
						phoneNum));
				dialog.setCancelCallback(new SmsCancelListener(this, dialog));
				dialog.show();
			}
		} else if ("LingquSucess"
				.equals(intent.getAction())) {
			int idx = intent.getIntExtra("position", -1);
			String phone = intent.getStringExtra("phone");
			try {
				FriendsBean f = activity.contentFriends.get(idx);
				// The phone check skips the update when the row at that index now holds someone
				// else; an index of -1 throws and is caught.
				if (f.getPhone().equals(phone)) {
					f.setIsaw("1");
					activity.contentAdapter.notifyDataSetChanged();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// Invite info reloads even if the row update failed.
			activity.loadInvitedInfo();
		}
	}
}
