/*
 * Binds a list of company maps to motocade_item rows, showing the corpName and corpRoute values
 * and, unless mode is 0, a phone area that opens a call dialog. Each row also gets a
 * CorpActionListener for the same map. The list can be replaced, appended to or cleared, and each
 * of these changes calls notifyDataSetChanged so the list view redraws.
 */
package com.beldalin.ttsldriver.motocade;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.util.StringUtils;

import java.util.List;
import java.util.Map;

/**
 * 企业列表适配器
 * 
 */
public class CorpListAdapter extends BaseAdapter
{
	Activity activity;
	private List<Map<String, String>> items;

	private AppPreferences prefs;
	AppPreferences telephonePrefs;
	int mode;// 0时隐藏电话按钮

	CorpListAdapter(Activity activity,
			List<Map<String, String>> items, int mode)
	{
		this.activity = activity;
		this.items = items;
		this.mode = mode;
		prefs = new AppPreferences(activity);
		telephonePrefs = new AppPreferences(activity,prefs.getPhoneNum());
	}

	/**
	 * Keeps the given list itself, not a copy, so later addItems and clearItems calls also change
	 * the caller's list.
	 */
	public void setItems(List<Map<String, String>> items)
	{
		this.items = items;
		notifyDataSetChanged();
	}

	public void addItems(List<Map<String, String>> items)
	{
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	public void clearItems()
	{
		this.items.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Rows are recycled, so every view state and listener below is set again on each bind;
		// otherwise a reused row would keep the previous company's route, phone visibility or
		// click target.
		if (convertView == null)
			convertView = LayoutInflater.from(this.activity).inflate(
					R.layout.motocade_item, null);
		// 公司名称
		TextView tvCompanyName = (TextView) convertView
				.findViewById(R.id.tv_motocade_item_company_name);
		// 常跑线路
		TextView tvRouteName = (TextView) convertView
				.findViewById(R.id.tv_motocade_item_company_route);
		TextView tvMark = (TextView) convertView
				.findViewById(R.id.etms_hdc_tv);

		LinearLayout layPhone = (LinearLayout) convertView.findViewById(R.id.lay_phone);// 电话
		
		Map<String, String> trans = items.get(position);

		tvCompanyName.setText(trans.get("corpName"));
		layPhone.setVisibility(View.VISIBLE);
		// A null or empty route shows 暂无 instead of a blank line.
		if(StringUtils.isEmptyOrNull(trans.get("corpRoute"))){
			tvRouteName.setText("暂无");
		}else{
			tvRouteName.setText(trans.get("corpRoute"));
		}
			
		// INVISIBLE keeps the phone area's space, so rows stay aligned whether or not the button
		// shows.
		if (mode == 0)
		{
			layPhone.setVisibility(View.INVISIBLE);
		}
		else
		{
			layPhone.setVisibility(View.VISIBLE);
			layPhone.setOnClickListener(new PhoneCallListener(this, trans));
		}

		convertView.setOnClickListener(new CorpActionListener(this,trans));
		return convertView;
	}
}
