/*
 * Shows the recommended-companies list in a TeamRecruitmentFragment and lets the user narrow it by
 * province. The title button is wired to ProvinceSelectClickListener, and the chosen provinces
 * come back through onActivityResult. That method rebuilds the filter strip, keeps a joined name
 * string and passes the list on to the fragment. Like the attention screen, it registers with
 * ActivityStack and reports analytics page timing.
 */
package com.beldalin.ttsldriver.motocade;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.Province;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.TitleBarBuilder;

import java.util.List;

/**
 * 业务逻辑 选择省份回调后，展示所选省份并刷新列表
 */

public class RecomCorpActivity extends FragmentActivity {

	private LinearLayout layTop;// topbar容器
	private HorizontalScrollView filterScroll;// 过滤容器
	private LinearLayout filterLayout;// 回调展示容器
	Button topButton;
	private TeamRecruitmentFragment listFragment;
	private List<Province> provinces;// 已选省份

	/**
	 * Request code for the province selection; onActivityResult compares against the literal 0,
	 * which has the same value.
	 */
	private final int filterRequestCode = 0;
	/**
	 * Province names joined with 、, rebuilt from empty on each accepted result.
	 */
	String selectedProvinceNames = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_motocade);
		ActivityStack.getInstance().pushActivity(this);

		AnalyticsAgent.init(this);

		initViews();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		layTop = (LinearLayout) findViewById(R.id.lay_top);
		filterScroll = (HorizontalScrollView) findViewById(R.id.hs_activity_motocade_filter_info);
		filterLayout = (LinearLayout) findViewById(R.id.lay_activity_motocade_filter_info);
		filterScroll.setVisibility(View.VISIBLE);

		TitleBarBuilder titleBar = new TitleBarBuilder(this, "企业推荐");
		View v = titleBar.createView();
		topButton = (Button) v.findViewById(R.id.btn_top);
		topButton.setVisibility(View.VISIBLE);
		topButton.setText("筛选");

		layTop.addView(v, titleBar.createLayoutParams());

		topButton.setOnClickListener(new ProvinceSelectClickListener(this));

		FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
		listFragment = new TeamRecruitmentFragment();
		fm.add(R.id.container_activity_motocade, listFragment);
		fm.show(listFragment);
		fm.commit();
	}

	/**
	 * 选择省份回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for request code 0 is handled; a cancelled selection leaves the
		// strip, the name string and the fragment's list as they were.
		if (resultCode == RESULT_OK && requestCode == 0) {
			selectedProvinceNames = "";

			filterScroll.setVisibility(View.VISIBLE);
			// 首先清空filterLayout中的View
			filterLayout.removeAllViews();
			// Read under the extra key privinces, which has to be the key the selection screen
			// puts the list under.
			provinces = data.getParcelableArrayListExtra("privinces");

			String dot = "";
			if (!provinces.isEmpty()) {
				for (int i = 0; i < provinces.size(); i++) {
					// Every name but the last gets a trailing 、: for provinces A, B and C the
					// string becomes A、B、C, and the strip gets three views reading A、, B、 and C.
					dot = (i != provinces.size() - 1) ? "、" : "";
					selectedProvinceNames += provinces.get(i).getProvinceName()
							+ dot;
					filterLayout.addView(createFilterTextView(provinces.get(i)
							.getProvinceName() + dot));
				}
			} else {
				// An empty selection shows the filter placeholder string instead of names, and the
				// fragment still receives the empty list below.
				filterLayout
						.addView(createFilterTextView(getResources().getString(
								R.string.filter)));
			}
			// 当省份选择发生变化，更新列表内容
			if (listFragment != null) {
				listFragment.setProvinces(provinces);
			}
		}
	}

	/**
	 * 创建筛选省份结果展示控件
	 */
	private TextView createFilterTextView(String filterName) {
		TextView filter = new TextView(this);
		filter.setText(filterName);
		filter.setGravity(Gravity.CENTER);
		filter.setTextSize(17);
		filter.setTextColor(Color.parseColor("#cfdde9"));
		return filter;
	}

	/**
	 * Skips super as in AttenCorpActivity, so the fragment manager saves no fragment state.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd("AttenCorpActivity");
		AnalyticsAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart("AttenCorpActivity");
		AnalyticsAgent.onResume(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.getInstance().removeActivity(this);
	}
}
