package com.beldalin.ttsldriver.etms;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.etms.model.VehicleInfo;
import com.beldalin.ttsldriver.person.MyBillDetailActivity;

import java.util.ArrayList;

/** 已完成运单列表：按完成日期分组，点击查看运单详情 */
class FinishedOrderAdapter extends BaseAdapter {
	final FinishedActivity activity;
	private final ArrayList<VehicleInfo> orders;

	FinishedOrderAdapter(FinishedActivity activity, ArrayList<VehicleInfo> orders) {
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

	private static String day(VehicleInfo order) {
		String time = order.getRemark();
		return time.length() > 10 ? time.substring(0, 10) : time;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.activity_finishbak_item, null);
		}
		final VehicleInfo order = orders.get(position);
		String day = day(order);
		boolean newDay = position == 0 || !day.equals(day(orders.get(position - 1)));
		convertView.findViewById(R.id.tv_lay).setVisibility(newDay ? View.VISIBLE : View.GONE);
		((TextView) convertView.findViewById(R.id.tv_time)).setText(activity.formatTime(day));
		String no = "".equals(order.getDriverName()) ? order.getVehicleNo() : order.getDriverName();
		((TextView) convertView.findViewById(R.id.tv_waybill_no)).setText((order.getCount() == 1 ? "计划号" : "运单号") + no);
		((TextView) convertView.findViewById(R.id.tv_area_name_start)).setText(order.getLoadTime());
		((TextView) convertView.findViewById(R.id.tv_area_name_end)).setText(order.getUnloadTime());
		((TextView) convertView.findViewById(R.id.tv_state_num)).setText(order.getType() + "");
		((TextView) convertView.findViewById(R.id.reg_name_tv)).setText(order.getEndCity());
		((TextView) convertView.findViewById(R.id.tv_start_time)).setText(activity.formatTime(order.getStartCity()));
		((TextView) convertView.findViewById(R.id.tv_created_corpname)).setText(order.getCompanyName() + "派车 "
				+ activity.formatTime(order.getRemark()));
		((ImageView) convertView.findViewById(R.id.img_complete)).setBackgroundResource(R.mipmap.complete_bill);
		convertView.findViewById(R.id.new_order_item1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyBillDetailActivity.start(activity, order.getVehicleNo());
			}
		});
		return convertView;
	}
}
