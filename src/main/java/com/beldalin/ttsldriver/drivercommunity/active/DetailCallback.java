/*
 * Fills the activity's header from a server detail response: success hands the raw body to
 * loadDetail, which parses the "da" object into an ActiveBean and writes its background picture,
 * rule text, participant count and title into views held by the activity. A failed request only
 * shows the server-error toast. Any exception while parsing is swallowed, so views written before
 * it keep their new values and later ones keep their old ones.
 */
package com.beldalin.ttsldriver.drivercommunity.active;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.ActiveBean;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.ToastUtils;
import com.lidroid.xutils.BitmapUtils;

import net.tsz.afinal.http.AjaxCallBack;

class DetailCallback extends AjaxCallBack<String> {
	final DynamicActiveActivity activity;

	DetailCallback(DynamicActiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		super.onFailure(t, strMsg);
		ToastUtils.show(R.string.server_error);
	}
	@Override
	public void onSuccess(String t) {
		loadDetail(t);
	}

	/**
	 * Calls the parent's onSuccess before parsing; the picture loads only when getBpic1 is
	 * non-empty, and the count label is left with its previous text when getCnt is empty.
	 */
	public void loadDetail(String s) {
		super.onSuccess(s);
		try {
			JSONObject json = JSON.parseObject(s);
			ActiveBean activeBean = JSON.parseObject(json.getString("da"),
					ActiveBean.class);
			if (!StringUtils.isEmptyOrNull(activeBean.getBpic1())) {// 显示背景图片
				BitmapUtils bitmapUtils = new BitmapUtils(
						activity.mContext);
				bitmapUtils.configMemoryCacheEnabled(true).configDiskCacheEnabled(true);
				bitmapUtils.configDefaultLoadFailedImage(R.mipmap.sijibang_default).configDefaultLoadingImage(
						R.mipmap.sijibang_default);
				bitmapUtils.display(activity.imgTheme, activeBean.getBpic1());
			}
			activity.tvTheme.setText(activeBean.getRk());// 规则解释
			if (!StringUtils.isEmptyOrNull(activeBean.getCnt())) {
				activity.tvCount.setText(activeBean.getCnt() + "人参与");
			}// 当前正在参与人数
			activity.tv_title.setText(activeBean.getTl());// 标题内容
		} catch (Exception e) {

		}

	}
}
