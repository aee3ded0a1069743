/*
 * Feeds the supply hall list. Each row map holds listing fields under short keys such as fc, tc,
 * gn, prc and isct, and getView binds them into a recycled SupplyHallViewHolder. Every bind
 * attaches fresh listeners: the call area goes to PhoneCallClickListener and the row body to
 * OpenGoodsDetailListener, both given the row map and position. The adapter also owns the shared
 * Dialog used for the post-call evaluation and the per-user preferences read for audit status.
 * Other classes write back into items and then notify the activity's adapter to redraw.
 */
package com.beldalin.ttsldriver.supplyhall;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;

import java.util.List;
import java.util.Map;

class SupplyHallAdapter extends BaseAdapter {

	/**
	 * Row maps indexed by list position; listeners later write "isct" back into them by that same
	 * position.
	 */
	List<Map<String, String>> items;

	Activity hostActivity;

	/**
	 * One Dialog reused for every row's post-call evaluation.
	 */
	Dialog dialog;

	private AppPreferences appConfig;

	/**
	 * Preferences keyed by the stored phone number; PhoneCallClickListener reads the audit status
	 * from its logon bean.
	 */
	AppPreferences appConfigUser;

	final SupplyHallActivity activity;

	public SupplyHallAdapter(SupplyHallActivity activity, Activity activity1, List list, Dialog dialog) {
		this.activity = activity;
		hostActivity = activity1;
		items = list;
		this.dialog = dialog;
		appConfig = new AppPreferences(activity1);
		appConfigUser = new AppPreferences(activity1, appConfig.getPhoneNum());
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the slot, not the listing, when the
		// list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		SupplyHallViewHolder holder;

		// Views are inflated and looked up only for a new row; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
			holder = new SupplyHallViewHolder(activity);
			convertView = hostActivity.getLayoutInflater().inflate(R.layout.activity_supply_hall_item, null);

			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_item);
			holder.callLayout = (LinearLayout) convertView.findViewById(R.id.ll_call);

			holder.fromView = (TextView) convertView.findViewById(R.id.tv_from);
			holder.toView = (TextView) convertView.findViewById(R.id.tv_to);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
			holder.needView = (TextView) convertView.findViewById(R.id.lb_need);
			holder.goodsView = (TextView) convertView.findViewById(R.id.tv_goods);
			holder.carView = (TextView) convertView.findViewById(R.id.tv_car);
			holder.companyView = (TextView) convertView.findViewById(R.id.tv_company);
			holder.publishTimeView = (TextView) convertView.findViewById(R.id.tv_publishtime);
			holder.hasContactIcon = (ImageView) convertView.findViewById(R.id.iv_hascontact);
			holder.ensureIcon = (ImageView) convertView.findViewById(R.id.iv_ensure);

			convertView.setTag(holder);
		} else {
			holder = (SupplyHallViewHolder) convertView.getTag();
		}

		Map map = items.get(position);

		// 是否保障
		if ("1".equals(map.get("isgt"))) {
			holder.ensureIcon.setVisibility(View.VISIBLE);
		} else {
			holder.ensureIcon.setVisibility(View.INVISIBLE);
		}

		// Hidden first so a recycled row does not keep the previous item's icon when isct is 0 or
		// outside 1 to 5; isct must be numeric text, and each of 1 to 5 shows its own
		// contact-state icon.
		holder.hasContactIcon.setVisibility(View.GONE);

		// 已联系状态图标
		switch (Integer.parseInt((String) map.get("isct"))) {
		case 0:
			break;
		case 1:
			holder.hasContactIcon.setVisibility(View.VISIBLE);
			holder.hasContactIcon.setImageResource(R.mipmap.tel_tcl1);
			break;
		case 2:
			holder.hasContactIcon.setVisibility(View.VISIBLE);
			holder.hasContactIcon.setImageResource(R.mipmap.tel_hyz1);
			break;
		case 3:
			holder.hasContactIcon.setVisibility(View.VISIBLE);
			holder.hasContactIcon.setImageResource(R.mipmap.tel_wtc1);
			break;
		case 4:
			holder.hasContactIcon.setVisibility(View.VISIBLE);
			holder.hasContactIcon.setImageResource(R.mipmap.tel_wjt1);
			break;
		case 5:
			holder.hasContactIcon.setVisibility(View.VISIBLE);
			holder.hasContactIcon.setImageResource(R.mipmap.tel_wchy1);
			break;
		}

		holder.fromView.setText((String) map.get("fc"));
		holder.toView.setText((String) map.get("tc"));

		// Goods name and weight are joined directly, with no separator.
		String goods = (String) map.get("gn") + (String) map.get("gw");
		holder.goodsView.setText(goods);

		String car = (String) map.get("vl") + (String) map.get("vt");

		// The need label shows only when the joined vehicle length and type are non-blank after
		// trimming; both branches set the same car text.
		if (TextUtils.isEmpty(car.trim())) {
			holder.carView.setText(car);
			holder.needView.setVisibility(View.GONE);
		} else {
			holder.carView.setText(car);
			holder.needView.setVisibility(View.VISIBLE);
		}

		String dateStr = (String) map.get("dt");
		// An empty date shows nothing; otherwise a comma is appended after it.
		holder.timeView.setText(("".equals(dateStr)) ? "" : ((String) map.get("dt") + ","));
		String price = (String) map.get("prc");
		holder.priceView.setText(price);

		// Prices containing "￥" are shown in orange (#FF8000); all others are shown in grey
		// (#666666).
		if (!TextUtils.isEmpty(price) && price.contains("￥")) {
			holder.priceView.setTextColor(Color.parseColor("#FF8000"));
		} else {
			holder.priceView.setTextColor(Color.parseColor("#666666"));
		}

		holder.companyView.setText((String) map.get("gs"));
		holder.publishTimeView.setText((String) map.get("ct"));
		// New listeners on every bind keep a recycled row tied to its current map and position.
		holder.callLayout.setOnClickListener(new PhoneCallClickListener(this, map, position));
		holder.itemLayout.setOnClickListener(new OpenGoodsDetailListener(this, map, position));

		return convertView;
	}

	public List<Map<String, String>> getItems() {
		return items;
	}
}
