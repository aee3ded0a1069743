/*
 * Shows the followed-companies screen: it builds a title bar whose right button opens the
 * recommended-companies screen, and it hosts a MyTeamFragment in the shared motocade container.
 * The province filter strip from the shared layout is hidden here. The activity registers itself
 * with ActivityStack in onCreate and removes itself in onDestroy, and it reports analytics page
 * timing in onResume and onPause.
 */
package com.beldalin.ttsldriver.motocade;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.analytics.agent.AnalyticsAgent;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.TitleBarBuilder;

/**
 * 业务逻辑
 * 1、点击【推荐企业】，跳转到【推荐企业页面】
 */

public class AttenCorpActivity extends FragmentActivity {

	private LinearLayout layTop;// topbar容器
	private HorizontalScrollView filterScroll;// 过滤容器
	Button topButton;
	private MyTeamFragment fragment;
	private AppPreferences prefs;// SharePreferences工具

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

		prefs = new AppPreferences(this);

		layTop = (LinearLayout) findViewById(R.id.lay_top);
		filterScroll = (HorizontalScrollView) findViewById(R.id.hs_activity_motocade_filter_info);

		// The shared activity_motocade layout also carries a province filter strip, and this
		// screen has no filter, so the strip is set to GONE and takes no space.
		filterScroll.setVisibility(View.GONE);

		TitleBarBuilder titleBar = new TitleBarBuilder(this, "关注企业");
		View v = titleBar.createView();
		topButton = (Button) v.findViewById(R.id.btn_top);
		topButton.setVisibility(View.VISIBLE);
		topButton.setText("推荐企业");

		layTop.addView(v, titleBar.createLayoutParams());

		// topButton must be assigned above before this listener is attached, because the listener
		// reads activity.topButton on each click.
		topButton.setOnClickListener(new AttenCorpButtonListener(this));

		FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
		fragment = new MyTeamFragment();
		fm.add(R.id.container_activity_motocade, fragment);
		fm.show(fragment);
		fm.commit();
	}

	/**
	 * Writes nothing and skips super, so the fragment manager saves no fragment state and a
	 * recreated activity holds only the fresh fragment added in initViews.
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
