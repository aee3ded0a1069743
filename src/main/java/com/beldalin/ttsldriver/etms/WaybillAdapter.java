/*
 * List adapter that binds ShipmentInfo orders into the waybill rows of NewOrderActivity. getView
 * reuses rows through a WaybillAdapterViewHolder kept as the view tag. It fills route, vehicle,
 * creator and cancellation fields from the order, choosing labels by order type and button state
 * by task status. Each bind attaches a fresh ShowDetailClickListener to the row and a
 * RunningCheckClickListener to the start button; both carry this adapter so later callbacks can
 * reach the activity. Rows are inflated through hostActivity, while resources, time formatting and
 * the shared theTime field come from activity.
 */
package com.beldalin.ttsldriver.etms;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.etms.model.ShipmentInfo;

import java.util.ArrayList;

//运单列表适配器
class WaybillAdapter extends BaseAdapter {
	/**
	 * Source of the loading dialog, request URL, user data, resources and time formatting used by
	 * rows and their listeners.
	 */
	final NewOrderActivity activity;
	/**
	 * Used to inflate rows and as the context for opening the detail screen.
	 */
	Activity hostActivity;
	/**
	 * Holds the caller's list by reference, so changes to it show after notifyDataSetChanged.
	 */
	private ArrayList<ShipmentInfo> orders;
	
	public WaybillAdapter(NewOrderActivity activity,Activity hostActivity,ArrayList orders) {
		this.activity = activity;
		this.orders=orders;
		this.hostActivity = hostActivity;
	}

	@Override
	public int getCount() {
		return this.orders.size();
	}

	@Override
	public Object getItem(int pos) {
		return orders.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// The position serves as the id, so ids change when the list changes.
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		WaybillAdapterViewHolder holder;
		// Views are looked up once per inflated row; a recycled row reuses the holder stored in
		// its tag.
		if (convertView == null) {
			holder = new WaybillAdapterViewHolder(this);
			convertView = hostActivity.getLayoutInflater().inflate(R.layout.activity_neworder_item, null);
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.new_order_item1);
			holder.waybillNoText = (TextView) convertView.findViewById(R.id.tv_waybill_no);
			holder.startAreaText = (TextView) convertView.findViewById(R.id.tv_area_name_start);
			holder.startPositionText = (TextView) convertView.findViewById(R.id.start_position_tv);
			holder.startText = (TextView) convertView.findViewById(R.id.tv_start);
			holder.startLayout = (LinearLayout) convertView.findViewById(R.id.start_lay);
			holder.endText = (TextView) convertView.findViewById(R.id.tv_end);
			holder.endAreaText = (TextView) convertView.findViewById(R.id.tv_area_name_end);
			holder.endPositionText = (TextView) convertView.findViewById(R.id.end_position_tv);
			holder.endLayout = (LinearLayout) convertView.findViewById(R.id.end_lay);
			holder.stateNumText = (TextView) convertView.findViewById(R.id.tv_state_num);
			holder.totalLayout = (LinearLayout) convertView.findViewById(R.id.total_lay);
			holder.regNameText = (TextView) convertView.findViewById(R.id.reg_name_tv);
			holder.startTimeText = (TextView) convertView.findViewById(R.id.tv_start_time);
			holder.createdCorpText = (TextView)convertView.findViewById(R.id.tv_created_corpname);
			holder.createdTimeText = (TextView)convertView.findViewById(R.id.tv_created_time);
			holder.startWaybillButton = (TextView) convertView.findViewById(R.id.tv_start_waybill);
			holder.cancelSendLayout = (LinearLayout)convertView.findViewById(R.id.cancle_send_lay);
			holder.cancelSendText = (TextView)convertView.findViewById(R.id.cancle_send_tv);
			holder.cancelSendTimeText = (TextView)convertView.findViewById(R.id.cancle_send_time_tv);
			holder.timeLayout = (LinearLayout) convertView.findViewById(R.id.tv_lay);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
			holder.createLayout = (LinearLayout)convertView.findViewById(R.id.create_lay);
			convertView.setTag(holder);
		} else {
			holder = (WaybillAdapterViewHolder) convertView.getTag();
		}
		//线路所有信息
		LinearLayout itemLayout = holder.itemLayout;
		final ShipmentInfo order = orders.get(pos);
		int priority = order.getOrderType();
	
		//设置时间
		
		if(pos>0&&order.getCreateTime().equals(orders.get(pos-1).getCreateTime())){
			 holder.timeLayout.setVisibility(View.GONE);
		 }else{
			 // theTime is shared on the activity and ends up holding the time of the last row
			 // bound with a header.
			 activity.theTime = order.getCreateTime();
			 holder.timeLayout.setVisibility(View.VISIBLE);
			 holder.timeText.setText(activity.theTime);
		 }
		
		holder.endText.setText(""+order.getStopCount());
		holder.startLayout.setVisibility(View.VISIBLE);
		holder.endLayout.setVisibility(View.VISIBLE);
		String start_area = order.getFromCompany();
		String start_position = order.getFromAddress();
		// The literal string "null" is treated as missing, the same as null and the empty string,
		// so the view is hidden.
		if(start_area==null || "".equals(start_area) || "null".equals(start_area)){
			holder.startAreaText.setVisibility(View.GONE);
		}else{
			holder.startAreaText.setVisibility(View.VISIBLE);
			holder.startAreaText.setText(start_area);
		}
		if(start_position==null || "".equals(start_position) || "null".equals(start_position)){
			holder.startPositionText.setVisibility(View.GONE);
		}else{
			holder.startPositionText.setVisibility(View.VISIBLE);
			holder.startPositionText.setText(start_position);
		}
		String end_area = order.getToCompany();
		String end_position = order.getToAddress();
		if(end_area==null || "".equals(end_area) || "null".equals(end_area)){
			holder.endAreaText.setVisibility(View.GONE);
		}else{
			holder.endAreaText.setVisibility(View.VISIBLE);
			holder.endAreaText.setText(end_area);
		}
		if(end_position==null || "".equals(end_position) || "null".equals(end_position)){
			holder.endPositionText.setVisibility(View.GONE);
		}else{
			holder.endPositionText.setVisibility(View.VISIBLE);
			holder.endPositionText.setText(end_position);
		}
		holder.totalLayout.setVisibility(View.VISIBLE);
		String waybillNo = order.getOrderNo();
		// An empty order number falls back to the order id.
		if("".equals(waybillNo)){
			waybillNo = order.getOrderId();
		}
		
		// Order type 1 gets the plan-number label, stop markers 1 to stopCount, and visible
		// creator and totals rows. Any other type gets the waybill-number label, start and end
		// markers, and hides both rows.
		if(priority==1){
			holder.waybillNoText.setText("计划号"+waybillNo);
			holder.createLayout.setVisibility(View.VISIBLE);
			holder.totalLayout.setVisibility(View.VISIBLE);
			holder.startText.setText("1");
			holder.endText.setText(""+order.getStopCount());
		}else{
			holder.waybillNoText.setText("运单号"+waybillNo);
			holder.createLayout.setVisibility(View.GONE);
			holder.totalLayout.setVisibility(View.GONE);
			holder.startText.setText("起");
			holder.endText.setText("终");
		}
		String vno = order.getVehicleNo();
		holder.regNameText.setText(vno);
		holder.startTimeText.setText(activity.formatTime(order.getStartTime()));
		holder.stateNumText.setText(""+order.getStopCount());
		
		//创建人
		String created_depot = order.getCorpName();
		String start_depot = order.getCreatorName();
		// Builds the creator text: the corp name with the creator name in brackets when both
		// exist, otherwise the creator name alone. For example, corp A and creator B give "A(B)".
		if (created_depot == null || "".equals(created_depot)) {
			created_depot = start_depot;
		} else {
			if (start_depot != null && !"".equals(start_depot)) {
				created_depot += "(" + start_depot + ")";
			}
		}
		holder.createdCorpText.setText(created_depot+"派车  "+activity.formatTime(order.getDispatchTime()));
		// isRunning is false only for status 9, and it decides whether tapping the row opens the
		// details.
		final boolean isRunning;
		int status = order.getTaskStatus();
		// Status 9 marks a cancelled dispatch. The row shows who cancelled it and when, and the
		// start button is disabled and greyed out.
		if (status == 9) {
			String send_depot = order.getCancelCorpName();
			if (send_depot != null && !"".equals(send_depot)) {
				// The canceller text reuses start_depot: the cancel corp with the creator in
				// brackets, so C and B give "C(B)". With no cancel corp, it stays the creator
				// name.
				if (start_depot != null && !"".equals(start_depot)) {
					start_depot = send_depot + "(" + start_depot + ")";
				} else {
					start_depot = send_depot;
				}
			}
	
			holder.cancelSendLayout.setVisibility(View.VISIBLE);
			holder.cancelSendText.setText(start_depot + "已取消派车");
			holder.cancelSendTimeText.setText(activity.formatTime(order.getCancelTime()));
			holder.startWaybillButton.setEnabled(false);
			holder.startWaybillButton.setBackgroundResource(R.drawable.fill_content_grey);
			holder.startWaybillButton.setTextColor(activity.getResources().getColor(
					R.color.common_disable_text_color));
			isRunning = false;
		} else {

			holder.cancelSendLayout.setVisibility(View.GONE);
			// These states are set again here because a recycled row may still carry the cancelled
			// styling.
			holder.itemLayout.setEnabled(true);
			holder.startWaybillButton.setEnabled(true);
			holder.startWaybillButton.setBackgroundResource(R.drawable.btn_bot_blue);
			holder.startWaybillButton.setTextColor(activity.getResources().getColor(R.color.blue_button_text_color));
			isRunning = true;
		}
		// Both listeners are replaced on every bind, so a recycled row never acts on the order it
		// showed before.
		holder.itemLayout.setOnClickListener(new ShowDetailClickListener(this,isRunning,order));
		holder.startWaybillButton.setOnClickListener(new RunningCheckClickListener(this,order));
		return convertView;
	}
}
