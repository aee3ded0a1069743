/*
 * Shows a list of goods, each a map of string fields, as one text row per entry using its
 * "GoodsName" value. Rows come from the given activity's layout inflater and are reused when the
 * list passes back a recycled row.
 */
package com.beldalin.ttsldriver.etms;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;

import java.util.ArrayList;
import java.util.Map;

/** 选择货物列表：显示货物名称 */
class CarListAdapter extends BaseAdapter {
	final AddGoodsActivity activity;
	private final Activity context;
	private final ArrayList<Map<String, String>> goods;

	CarListAdapter(AddGoodsActivity activity, Activity context, ArrayList<Map<String, String>> goods) {
		this.activity = activity;
		this.context = context;
		this.goods = goods;
	}

	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when none is recycled. The text is set on every call, so a reused
		// row shows its new entry.
		if (convertView == null) {
			convertView = context.getLayoutInflater().inflate(R.layout.activity_checkgoods_listitem, parent, false);
		}
		((TextView) convertView.findViewById(R.id.content_tv)).setText(goods.get(position).get("GoodsName"));
		return convertView;
	}
}
