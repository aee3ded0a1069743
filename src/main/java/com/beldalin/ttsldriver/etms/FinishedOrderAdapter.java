/*
 * Adapter for FinishedActivity's list of finished waybills. A date header appears on a row only
 * when the day of its end time differs from the previous row's, so the grouping depends on the
 * list's order. Each row shows the order or plan number, the route, stop count, vehicle and times
 * as formatted by the activity. Tapping a row opens MyBillDetailActivity for that order id.
 */
package com.beldalin.ttsldriver.etms;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.etms.model.MyWaybill;
import com.beldalin.ttsldriver.person.MyBillDetailActivity;

import java.util.ArrayList;

/** 已完成运单列表：按完成日期分组，点击查看运单详情 */
class FinishedOrderAdapter extends BaseAdapter {
	final FinishedActivity activity;
	private final ArrayList<MyWaybill> orders;

	FinishedOrderAdapter(FinishedActivity activity, ArrayList<MyWaybill> orders) {
		this.activity = activity;
		this.orders = orders;
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The day key is the first ten characters of the end time. A 16-character value is cut to its
	 * first 10; a value of 10 characters or fewer is used whole.
	 */
	private static String day(MyWaybill order) {
		String time = order.getEndTime();
		return time.length() > 10 ? time.substring(0, 10) : time;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.activity_finishbak_item, null);
		}
		final MyWaybill order = orders.get(position);
		String day = day(order);
		// Worked out on every bind, because a recycled view may still carry another row's header
		// visibility. Position 0 always starts a group.
		boolean newDay = position == 0 || !day.equals(day(orders.get(position - 1)));
		convertView.findViewById(R.id.tv_lay).setVisibility(newDay ? View.VISIBLE : View.GONE);
		((TextView) convertView.findViewById(R.id.tv_time)).setText(activity.formatTime(day));
		// An empty order number falls back to the order id. Orders of type 1 are labelled as plan
		// numbers.
		String no = "".equals(order.getOrderNo()) ? order.getOrderId() : order.getOrderNo();
		((TextView) convertView.findViewById(R.id.tv_waybill_no)).setText((order.getOrderType() == 1 ? "计划号" : "运单号") + no);
		((TextView) convertView.findViewById(R.id.tv_area_name_start)).setText(order.getFromCompany());
		((TextView) convertView.findViewById(R.id.tv_area_name_end)).setText(order.getToCompany());
		((TextView) convertView.findViewById(R.id.tv_state_num)).setText(order.getStopCount() + "");
		((TextView) convertView.findViewById(R.id.reg_name_tv)).setText(order.getVehicleNo());
		((TextView) convertView.findViewById(R.id.tv_start_time)).setText(activity.formatTime(order.getStartTime()));
		((TextView) convertView.findViewById(R.id.tv_created_corpname)).setText(order.getCompanyName() + "派车 "
				+ activity.formatTime(order.getEndTime()));
		((ImageView) convertView.findViewById(R.id.img_complete)).setBackgroundResource(R.mipmap.complete_bill);
		// A new listener is set on every bind, so a recycled view opens the order it now shows,
		// not one it held before.
		convertView.findViewById(R.id.new_order_item1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyBillDetailActivity.start(activity, order.getOrderId());
			}
		});
		return convertView;
	}
}
