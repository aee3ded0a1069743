/*
 * Lets the user pick a county within one city and returns the choice as an activity result. The
 * city id, its province id and the city name come in through the Intent. Counties are loaded from
 * AreaDictionary and a leading "不限" entry that stands for the whole city is put in front. A tap
 * returns pId, the chosen id and a name, then finishes; cancel finishes with no result data.
 */
package com.beldalin.ttsldriver.dictionaries;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.CityBean;
import com.beldalin.ttsldriver.util.ActivityStack;

import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 选择一个城市下的区县（第一项“不限”为整个城市），返回 cId / cName / pId
 */
public class CityLevelSelectActivity extends FinalActivity {

	@ViewInject(id = R.id.city_proPanel)
	GridView gd_county;

	/**
	 * The click attribute binds by method name, so the button only works while the method is named
	 * onCanel exactly.
	 */
	@ViewInject(click = "onCanel", id = R.id.btn_cancle)
	Button btn_cancle;

	Activity activity;
	HotCityAdapter adapter;
	private String pId, cId, cName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		com.analytics.agent.AnalyticsAgent.init(this);
		// Registered in the shared activity stack here and removed in onDestroy, so the two calls
		// must stay paired.
		ActivityStack.getInstance().pushActivity(this);
		setContentView(R.layout.hdc_cityselect);
		activity = this;

		pId = getIntent().getStringExtra("pId");
		cId = getIntent().getStringExtra("cId");
		cName = getIntent().getStringExtra("cName");

		// The list returned must allow add, since the whole-city entry is inserted into it below.
		List<CityBean> list = AreaDictionary.getCountiesByCityId(cId);
		CityBean all = new CityBean();
		// The whole-city entry reuses the city's own id, so choosing it returns cId unchanged.
		all.setId(cId);
		all.setfId(pId);
		all.setName("不限");
		all.setShow(cName);
		// Index 0 is what onItemClick relies on to tell the whole-city entry apart.
		list.add(0, all);

		adapter = new HotCityAdapter(activity, list);
		gd_county.setAdapter(adapter);
		gd_county.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CityBean bean = adapter.getCities().get(position);
				Intent data = new Intent();
				data.putExtra("pId", pId);
				data.putExtra("cId", bean.getId());
				// For position 0 this returns the real city name instead of the "不限" label; for
				// position 3 it returns that county's own name.
				data.putExtra("cName", position == 0 ? cName : bean.getName());
				// Always RESULT_OK here; the cancel path finishes without setting a result.
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}

	public void onCanel(View view) {
		finish();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Page end is reported before the agent's onPause, mirroring the start-then-resume order
		// in onResume.
		com.analytics.agent.AnalyticsAgent.onPageEnd("CityLevelSelectActivity");
		com.analytics.agent.AnalyticsAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.analytics.agent.AnalyticsAgent.onPageStart("CityLevelSelectActivity");
		com.analytics.agent.AnalyticsAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.getInstance().removeActivity(this);
	}
}
