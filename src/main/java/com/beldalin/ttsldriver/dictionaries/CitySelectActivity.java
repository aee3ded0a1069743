/*
 * Shows the cities of one province, given by the pId extra, in a grid inside a small window. An
 * allPC extra can put a whole-province entry first, and CitySelectItemClickListener handles picks.
 * The activity closes on the cancel button, the back key, or a touch outside its window. It is
 * kept in the activity stack from create to destroy and reports page start and end to the
 * analytics agent on resume and pause.
 */
package com.beldalin.ttsldriver.dictionaries;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.CityBean;
import com.beldalin.ttsldriver.util.ActivityStack;

import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class CitySelectActivity extends FinalActivity {

	/**
	 * Holds this activity; it is set in onCreate before init, which passes it to the adapter.
	 */
	Activity activity;
	@ViewInject(id = R.id.city_proPanel)
	GridView gd_city;

	@ViewInject(id = R.id.lay_cancle)
	LinearLayout lay_cancle;

	@ViewInject(id = R.id.framedialog)
	FrameLayout framedialog;

	@ViewInject(click = "onCanel", id = R.id.btn_cancle)
	Button btn_cancle;

	HotCityAdapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this flag, taps outside the window would not reach onTouchEvent as
		// ACTION_OUTSIDE, and the outside-close would never fire.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);//接收窗口外的触摸
		// This must come before setContentView; requesting a window feature after content is set
		// throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		com.analytics.agent.AnalyticsAgent.init(this);
		ActivityStack.getInstance().pushActivity(this);
		setContentView(R.layout.hdc_cityselect);

		activity = this;
		init();
	}

	private void init() {
		try {
			final String identities = getIntent().getStringExtra("pId");

			List<CityBean> list = AreaDictionary.getCitiesByProvinceId(identities);

			// When allPC equals "allPC", a 全省 entry whose id is the province id itself goes in at
			// index 0. The grid's first cell then stands for the whole province.
			if("allPC".equals(getIntent().getStringExtra("allPC"))){ //全省
				CityBean bean=new CityBean();
				bean.setId(getIntent().getStringExtra("pId"));
				bean.setName("全省");
				list.add(0, bean);
			}

			adapter = new HotCityAdapter(activity, list);
			gd_city.setAdapter(adapter);

			gd_city.setOnItemClickListener(new CitySelectItemClickListener(this));

		} catch (Exception e) {
			// An exception here is only logged, and the grid may be left without an adapter or
			// click listener.
			e.printStackTrace();
		}
	}

	public void onCanel(View view) {
		finish();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 4 = MotionEvent.ACTION_OUTSIDE
		if (4 == event.getAction()) {
			// The outside touch is consumed after finishing, so it is not passed to super.
			finish();
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key code 4 is KEYCODE_BACK. The activity finishes, and the event is still handed to
		// super.
		if (4 == keyCode) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	public void onPause() {
		super.onPause();
		// This page name must match the one given to onPageStart in onResume, so the agent can
		// pair the two calls.
		com.analytics.agent.AnalyticsAgent.onPageEnd("CitiSelectActivity");
		com.analytics.agent.AnalyticsAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.analytics.agent.AnalyticsAgent.onPageStart("CitiSelectActivity");
		com.analytics.agent.AnalyticsAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing this activity from the stack pairs with the push in onCreate.
		ActivityStack.getInstance().removeActivity(this);
	}
}
