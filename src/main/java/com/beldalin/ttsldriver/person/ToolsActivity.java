/*
 * Shows a grid of tool entries. onCreate fills the grid from the tools JSON cached in
 * AppConfigStore, showing the loading dialog only when that cache is empty, and then always posts
 * to GetToolsCollection through ToolsListCallBack so the cache can be renewed.
 */
package com.beldalin.ttsldriver.person;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppConfigStore;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.ToolsBean;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

public class ToolsActivity extends FinalActivity {

	List<ToolsBean> list;
	ToolsAdapter myAdapter;
	@ViewInject(id = R.id.ll_back)
	private LinearLayout ll_back;
	@ViewInject(id = R.id.gridview)
	private GridView gridview;

	Dialog loadingDialog;


	AppPreferences uspf;
	AppPreferences uspf_phone;
	Activity mActivity;
	/**
	 * Uses UrlBean's base URL plus a fixed path, not the URL prefix used by the bill list.
	 */
	private final String URL_TOOLS = UrlBean.getBaseUrl()
			+ "/AppV48/GetToolsCollection";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tools);

		mActivity = this;
		uspf = new AppPreferences(this);
		// A second preferences store is opened with the stored phone number.
		uspf_phone = new AppPreferences(this, uspf.getPhoneNum());

		ll_back.setOnClickListener(new ToolsBackClickListener(this));

		loadingDialog = DialogUtils.createLoadingDialog(mActivity,
				"加载中，请稍候...", true);

		list = new ArrayList<>();
		myAdapter = new ToolsAdapter(ToolsActivity.this, ToolsActivity.this,
				list, R.layout.activity_tools_item);
		gridview.setAdapter(myAdapter);
		//读取缓存的工具项
		String jsonStr = AppConfigStore.getInstance().getSmallTools();
		// Cached items fill the shared list in place, so myAdapter, which holds that list, only
		// needs notifyDataSetChanged.
		if (!TextUtils.isEmpty(jsonStr)) {
			list.clear();
			list.addAll(JSON.parseArray(jsonStr, ToolsBean.class));
			myAdapter.notifyDataSetChanged();
		}else{
			//只有当前本地没有缓存的工具项时，才显示加载loading
			loadingDialog.show();
		}

		//更新缓存
		getData();
	}

	/**
	 * 获取工具列表
	 */
	private void getData() {
		// Only the common request parameters from RequestParamsFactory are sent; the request is
		// issued even when cached items are already shown.
		AjaxParams params = RequestParamsFactory.createParams(this);

		FinalHttp finalHttp = new FinalHttp();
		finalHttp.post(URL_TOOLS, params, new ToolsListCallBack(this));

	}

}
