/*
 * Applies the result of a reply submission: dismisses the dialog, clears the reply field back to
 * its hint, then branches on status "s". On "1" with a non-empty "rep", the row whose tId matches
 * the reply's topic gets the new "rpc" count and the decompressed reply text, the update is
 * broadcast as ACTION_THEME_REPLY and the list redraws; "2" goes to the auth dialog helper and
 * other statuses toast "m".
 */
package com.beldalin.ttsldriver.drivercommunity.active;

import android.app.Dialog;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.bean.ReplyBean;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.GzipStringUtils;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import java.util.Map;

class ReplyResultCallback implements com.beldalin.ttsldriver.drivercommunity.ReplyResultCallback {
	final DynamicActiveActivity activity;
	final Dialog dialog;
	final ReplyBean reply;

	ReplyResultCallback(DynamicActiveActivity activity, Dialog dialog,
			ReplyBean bean) {
		this.activity = activity;
		this.dialog = dialog;
		this.reply = bean;
	}

	@Override
	public void onResult(String data) {
		// The field is cleared before parsing, so the typed text is gone even when the server
		// rejects the reply or the body fails to parse.
		dialog.dismiss();
		activity.et_reply.setText("");
		activity.et_reply.setHint("点击回复...");
		try {
			JSONObject json = JSON.parseObject(data);
			String state = json.getString("s");
			if ("1".equals(state)) {
				String replyCount = json.getString("rpc");
				String rep = json.getString("rep");
				if (!StringUtils.isEmptyOrNull(rep)) {
					for (Map<String, String> map : activity.adapter.getDataList()) {
						if (map.get("tId").equals(reply.gettId())) {
							map.put("replyCount", replyCount);
							map.put("rep", GzipStringUtils.decompress(rep));
							Intent broad = new Intent(
									"com.beldalin.ttsldriver.ACTION_THEME_REPLY");
							broad.putExtra("tId", reply.gettId());
							broad.putExtra("replyCount", map.get("replyCount"));
							broad.putExtra("rep", map.get("rep"));
							activity.sendBroadcast(broad);
							activity.adapter.notifyDataSetChanged();
							break;
						}
					}
				}
			} else if ("2".equals(state)) {
				AuthDialogHelper.handleAuthStatus(activity.mContext,
						json.getString("auth"));
			} else {
				ToastUtils.show(json.getString("m"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
