/*
 * Fills the grade screen from the grade info reply, through an xUtils request callback. When s is
 * "1", the da object supplies the grade id; the id picks the icon and then either the progress
 * block or the top-grade text. When s is "2" the auth value goes to AuthDialogHelper, and when it
 * is "0" the m text is shown. The loading dialog is dismissed on every path, including network
 * failure and any exception while the reply is read.
 */
package com.beldalin.ttsldriver.person;

import android.app.Dialog;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

class GradeInfoCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String> {

	final GradeActivity gradeActivity;
	final Dialog loadingDialog;

	GradeInfoCallback(GradeActivity c, Dialog d) {
		this.gradeActivity = c;
		this.loadingDialog = d;
	}

	@Override
	public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
		try {
			JSONObject json = JSONObject
					.parseObject(responseInfo.result);
			if ("1".equals(json.getString("s"))) {
				JSONObject jsonObj = json.getJSONObject("da");
				// An empty grdid leaves the screen as it is, but the finally block still closes
				// the dialog.
				if (StringUtils.isEmptyOrNull(jsonObj.getString("grdid"))) {
					return;
				}

				int gradeId = Integer.parseInt(jsonObj.getString("grdid"));
				int grdIcon = gradeActivity.getGradeIcon(gradeId);
				gradeActivity.imgGrade.setImageResource(grdIcon);

				// Ids 0 to 9 show the current experience, the next grade's name and the experience
				// needed for it. Id 10 hides that block and shows the top-grade text. Any other id
				// only sets the icon.
				if (gradeId >= 0 && gradeId < 10) {
					gradeActivity.linearGradeInfo.setVisibility(View.VISIBLE);
					gradeActivity.tvGreatGrade.setVisibility(View.GONE);
					gradeActivity.tvCurrentValue.setText(jsonObj
							.getString("totexpce"));
					gradeActivity.tvNextGrade.setText(jsonObj
							.getString("nggrdna"));
					gradeActivity.tvUpgradeValue.setText(jsonObj
							.getString("ngexpce"));
				} else if (gradeId == 10) {
					gradeActivity.linearGradeInfo.setVisibility(View.GONE);
					gradeActivity.tvGreatGrade.setVisibility(View.VISIBLE);
				}
			} else if ("2".equals(json.getString("s"))) { // 用户认证状态不可用给用户相应提示
				AuthDialogHelper.handleAuthStatus(gradeActivity.mContext,
						json.getString("auth"));
			} else if ("0".equals(json.getString("s"))) {
				ToastUtils.show(json.getString("m"));
			}
		} catch (Exception e) {
		} finally {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
	}

	@Override
	public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
		ToastUtils.show(R.string.server_error);
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
}
