/*
 * Renders FinishBakActivity's waybills into activity_finishbak_item rows, reusing views through
 * WaybillViewHolder. Each row is filled from one MyWaybill: number line, start and end labels and
 * panels, vehicle, start time, company with end time, and a status badge chosen by state code.
 * Orders with orderType 1 show plan-style rows whose start, end and badge views get
 * StopOrdersListener handlers; every other type shows waybill-style rows with those handlers
 * cleared. Times are formatted by the activity's formatTime.
 */
package com.beldalin.ttsldriver.etms;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.etms.model.MyWaybill;

import java.util.ArrayList;

class WaybillListAdapter extends BaseAdapter {

	/**
	 * Owning screen, used here only for formatTime.
	 */
	final FinishBakActivity activity;
	/**
	 * Held by reference: WaybillListCallback passes activity.newOrderList, adds rows to it and
	 * calls notifyDataSetChanged, so changes show only because this is that same list.
	 */
	private ArrayList<MyWaybill> orders;
	/**
	 * Inflates rows and is the launch context for all the click listeners.
	 */
	Activity context;

	public WaybillListAdapter(FinishBakActivity activity, Activity context,
			ArrayList orders) {
		this.activity = activity;
		this.orders = orders;
		this.context = context;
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
		// The row id is just the position, so ids do not follow an order when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		WaybillViewHolder holder;
		// A null convertView means a brand-new row; recycled rows carry their holder as the tag,
		// so view lookups happen once per inflated row.
		if (convertView == null) {

			holder = new WaybillViewHolder(this); // 新建一个ViewHolder
			convertView = context.getLayoutInflater().inflate(
					R.layout.activity_finishbak_item, null);

			holder.orderItemLayout = (LinearLayout) convertView.findViewById(R.id.new_order_item1);
			// 将item的控件等引用保存下来，并加载item布局
			holder.waybillNoText = (TextView) convertView
					.findViewById(R.id.tv_waybill_no);
			holder.startAreaText = (TextView) convertView
					.findViewById(R.id.tv_area_name_start);
			holder.startText = (TextView) convertView
					.findViewById(R.id.tv_start);
			holder.startLayout = (LinearLayout) convertView
					.findViewById(R.id.start_lay);
			holder.endText = (TextView) convertView.findViewById(R.id.tv_end);
			holder.endAreaText = (TextView) convertView
					.findViewById(R.id.tv_area_name_end);
			holder.endLayout = (LinearLayout) convertView
					.findViewById(R.id.end_lay);

			holder.stateNumText = (TextView) convertView
					.findViewById(R.id.tv_state_num);
			holder.totalLayout = (LinearLayout) convertView
					.findViewById(R.id.total_lay);

			holder.regNameText = (TextView) convertView
					.findViewById(R.id.reg_name_tv);
			holder.startTimeText = (TextView) convertView
					.findViewById(R.id.tv_start_time);

			holder.corpNameText = (TextView) convertView
					.findViewById(R.id.tv_created_corpname);

			holder.createdTimeText = (TextView) convertView
					.findViewById(R.id.tv_created_time);

			holder.timeLayout = (LinearLayout) convertView
					.findViewById(R.id.tv_lay);

			holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
			holder.createLayout = (LinearLayout) convertView
					.findViewById(R.id.create_lay);
			holder.completeImage = (ImageView) convertView
					.findViewById(R.id.img_complete);

			convertView.setTag(holder); // 绑定ViewHolder对象

		} else {
			holder = (WaybillViewHolder) convertView.getTag(); // 获取ViewHolder对象
		}
		LinearLayout ll = holder.orderItemLayout;

		MyWaybill order = orders.get(position);
		int orderType = order.getOrderType();
		holder.endText.setText(order.getStopCount()+"");
		// Visibility is reset on every bind because a recycled row keeps whatever the previous
		// order set.
		holder.startLayout.setVisibility(View.VISIBLE);
		holder.endLayout.setVisibility(View.VISIBLE);
		holder.startAreaText.setText(order.getFromCompany());
		holder.endAreaText.setText(order.getToCompany());
		holder.totalLayout.setVisibility(View.VISIBLE);
		// The shown number falls back to the order id only when the order number is the empty
		// string; e.g. order number "" with id "A12" shows A12.
		String vroute = order.getOrderNo();
		if("".equals(vroute)) {
			vroute = order.getOrderId();
		}
		// Type 1 is shown as a plan: plan-number prefix, create and total panels visible, stops
		// labelled 1 to the stop count, e.g. 1 and 5 for five stops; other types get the waybill
		// prefix, hidden panels and start/end labels.
		if (orderType == 1) {
			holder.waybillNoText.setText("计划号" + vroute);
			holder.createLayout.setVisibility(View.VISIBLE);
			holder.totalLayout.setVisibility(View.VISIBLE);
			holder.startText.setText("1");
			holder.endText.setText(order.getStopCount()+"");
		} else {
			holder.waybillNoText.setText("运单号" + vroute);
			holder.createLayout.setVisibility(View.GONE);
			holder.totalLayout.setVisibility(View.GONE);
			holder.startText.setText("起");
			holder.endText.setText("终");
		}

		holder.regNameText.setText(order.getVehicleNo());
		holder.startTimeText.setText(activity.formatTime(order.getStartTime()));

		holder.stateNumText.setText(order.getStopCount()+"");

		String corpName = order.getCompanyName();
		// Company name, a dispatch suffix, then the formatted end time.
		holder.corpNameText.setText(corpName + "派车 "
				+ activity.formatTime(order.getEndTime()));

		// A new listener on each bind keeps a recycled row from opening the order it showed
		// before.
		ll.setOnClickListener(new WaybillClickListener(this, order));
		// 计划：起、终站点打开该站的订单，完成状态图标打开全部签收单
		holder.startLayout.setOnClickListener(orderType == 1 ? new StopOrdersListener(context, order.getOrderId(), 1) : null);
		// The end panel passes the stop count where the start panel passes 1; null for non-plan
		// rows drops any handler left from a recycled plan row.
		holder.endLayout.setOnClickListener(orderType == 1 ? new StopOrdersListener(context, order.getOrderId(), order.getStopCount()) : null);
		holder.completeImage.setOnClickListener(orderType == 1 ? new StopOrdersListener(context, order.getOrderId(), 0) : null);

		// State codes 6, 9, 10 and 20 each have their own badge; 21, 3 and 7 share complete_bill;
		// any other code shows proceeding_bill.
		int state = order.getState();
		if (state == 6) {
			holder.completeImage.setBackgroundResource(R.mipmap.yichang_bill);
		} else if (state == 9) {
			holder.completeImage.setBackgroundResource(R.mipmap.daihuidan_bill);
		} else if (state == 10) {
			holder.completeImage.setBackgroundResource(R.mipmap.daiqianshou_bill);
		} else if (state == 20) {
			holder.completeImage.setBackgroundResource(R.mipmap.daijiekuan_bill);
		} else if (state == 21) {
			holder.completeImage.setBackgroundResource(R.mipmap.complete_bill);
		} else if (state == 3) {
			holder.completeImage.setBackgroundResource(R.mipmap.complete_bill);
		} else if (state == 7) {
			holder.completeImage.setBackgroundResource(R.mipmap.complete_bill);
		} else {
			holder.completeImage.setBackgroundResource(R.mipmap.proceeding_bill);
		}
		return convertView;
	}
}
