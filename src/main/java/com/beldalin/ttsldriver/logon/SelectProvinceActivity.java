/*
 * Picker shown as a grid of short strings, chosen by the "type" intent extra: province short names
 * for type 0, city letter codes for type 1. onCreate loads the matching string array, wraps each
 * entry in a one-key map and binds it to the grid through a SimpleAdapter. A tap returns the entry
 * under the "RegTag" extra with RESULT_OK and finishes. With type 1 the Back key is refused, so a
 * choice must be made.
 */
package com.beldalin.ttsldriver.logon;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * Title: SelectProvinceActivity
 * Description: 选择车牌省名简称页面
 */
public class SelectProvinceActivity extends FinalActivity implements
		AdapterView.OnItemClickListener {
	@ViewInject(id = R.id.title_activity_select_regName)
	TextView tv_title;
	@ViewInject(id = R.id.gridview_select_regName)
	GridView gridView;

	/**
	 * Holds the "type" extra, or -1 when it is absent. With -1 the grid gets no adapter and no
	 * click listener.
	 */
	private int type;
	private String[] regNameArray;

	@SuppressLint("NewApi")
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setFinishOnTouchOutside exists only from API 11, so older devices skip it. It stops a
		// touch outside the window from closing the picker.
		if (Build.VERSION.SDK_INT >= 11) {
			setFinishOnTouchOutside(false);
		}
		setContentView(R.layout.activity_select_province);
		AnalyticsAgent.init(this);
		ActivityStack.getInstance().pushActivity(this);
		Intent intent = getIntent();
		type = intent.getIntExtra("type", -1);
		if (type != -1) {
			// GridView数据
			int arrayId = 0;
			switch (type) {
			case 0:
				arrayId = R.array.RegName_short_name_array;
				tv_title.setText(getString(R.string.title_activity_select_regName));
				break;
			case 1:
				arrayId = R.array.RegName_short_word_array;
				tv_title.setText(getString(R.string.title_activity_select_word));
				break;
			default:
				break;
			}
			regNameArray = getResources().getStringArray(arrayId);
			List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
			for (String shortName : regNameArray) {
				Map<String, Object> item = new HashMap<String, Object>();
				// The key "regName" must match the from-array given to SimpleAdapter below, which
				// copies the value into tv_province_item.
				item.put("regName", shortName);
				data.add(item);
			}
			SimpleAdapter shortNameAdapter = new SimpleAdapter(this, data,
					R.layout.province_shortname_item, new String[] { "regName" },
					new int[] { R.id.tv_province_item });
			gridView.setAdapter(shortNameAdapter);
			gridView.setOnItemClickListener(this);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// Grid positions follow the order of regNameArray, because the adapter data was built from
		// it in the same order.
		intent.putExtra("RegTag", regNameArray[position]);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		if (type == 1) {
			ToastUtils.show("请选择城市的字母代号！");
			return;
		}
		super.onBackPressed();
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd("SelectProvinceActivity");
		AnalyticsAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart("SelectProvinceActivity");
		AnalyticsAgent.onResume(this);
	};
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.getInstance().removeActivity(this);
	};
}
