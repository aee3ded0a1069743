/*
 * Binds the fragment's orderList to list rows. The list is stored by reference, so rows that
 * OrderListCallBack appends appear after notifyDataSetChanged. getView recycles rows through a
 * ViewHolder kept in each view's tag, fills the row according to order type and state, and
 * attaches an ItemClickListener that opens the detail screen for that order.
 */
package com.beldalin.ttsldriver.main;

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

class OrderListAdapter extends BaseAdapter {
		/**
		 * Package-private so that ItemClickListener can use it as the launch context.
		 */
		Activity activity;
        private ArrayList<MyWaybill> items;
    private final MyWaybillFragment fragment;
		/**
		 * Takes a raw ArrayList and stores it in a MyWaybill-typed field without a check, so
		 * callers must pass only MyWaybill items.
		 */
		public OrderListAdapter(MyWaybillFragment ol, Activity act, ArrayList orderList) {
            fragment = ol;
			items = orderList;
			activity = act;
		}

		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return items.get(position);
		}

		public long getItemId(int position) {
			// Uses the position itself as the id, so ids follow list order rather than order
			// identity.
			return (long) position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			ViewHolder holder;

            // A row is inflated only when none is recycled; its child lookups are cached in the
            // holder, so recycled rows skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder(this);
                v = activity.getLayoutInflater().inflate(
                        R.layout.activity_finishbak_item, null);
                holder.item1Layout = (LinearLayout) v.findViewById(R.id.new_order_item1);
                holder.waybillNoText = (TextView) v.findViewById(R.id.tv_waybill_no);
                holder.areaStartText = (TextView) v
                        .findViewById(R.id.tv_area_name_start);
                holder.startText = (TextView) v
                        .findViewById(R.id.tv_start);
                holder.startLayout = (LinearLayout) v
                        .findViewById(R.id.start_lay);
                holder.endText = (TextView) v
                        .findViewById(R.id.tv_end);
                holder.areaEndText = (TextView) v
                        .findViewById(R.id.tv_area_name_end);
                holder.endLayout = (LinearLayout) v
                        .findViewById(R.id.end_lay);
                holder.stateNumText = (TextView) v.findViewById(R.id.tv_state_num);

                holder.totalLayout = (LinearLayout) v
                        .findViewById(R.id.total_lay);
                holder.regNameText = (TextView) v
                        .findViewById(R.id.reg_name_tv);
                holder.startTimeText = (TextView) v.findViewById(R.id.tv_start_time);

                holder.corpNameText = (TextView) v.findViewById(R.id.tv_created_corpname);
                holder.createdTimeText = (TextView) v.findViewById(R.id.tv_created_time);

                holder.timeLayout = (LinearLayout) v.findViewById(R.id.tv_lay);
                holder.timeText = (TextView) v.findViewById(R.id.tv_time);
                holder.createLayout = (LinearLayout) v.findViewById(R.id.create_lay);
                holder.completeImage=(ImageView) v.findViewById(R.id.img_complete);

                v.setTag(holder);
            } else {
                // A recycled row carries the holder it was given when it was inflated.
                holder = (ViewHolder) convertView.getTag();
            }

            LinearLayout actionLayout = holder.item1Layout;

            final MyWaybill od = items.get(position);

            int otp = od.getOrderType();

            // Visibility and text are reset on every bind, because a recycled row still shows the
            // values of the order it last displayed.
            holder.endText.setText(od.getStopCount() + "");
            holder.startLayout.setVisibility(View.VISIBLE);
            holder.endLayout.setVisibility(View.VISIBLE);
            holder.areaStartText.setText(od.getFromCompany());
            holder.areaEndText.setText(od.getToCompany());
            holder.totalLayout.setVisibility(View.VISIBLE);
            // Falls back to the order id only when the order number is exactly empty.
            String temp=od.getOrderNo();
            if("".equals(temp))
                temp= od.getOrderId();

            // Type 1 shows a plan-number label, a start of "1" and the stop count, and keeps the
            // create and total layouts visible. Any other type hides both layouts and shows fixed
            // start and end labels, which overwrite the stop count set earlier.
            if(otp==1){
                holder.waybillNoText.setText("计划号" + temp);
                holder.createLayout.setVisibility(View.VISIBLE);
                holder.totalLayout.setVisibility(View.VISIBLE);
                holder.startText.setText("1");
                holder.endText.setText(od.getStopCount() + "");
            }else {
                holder.waybillNoText.setText("运单号" + temp);
                holder.createLayout.setVisibility(View.GONE);
                holder.totalLayout.setVisibility(View.GONE);
                holder.startText.setText("起");
                holder.endText.setText("终");

            }

            holder.regNameText.setText(od.getVehicleNo());
            // Missing times show as "--" through the fragment's helper, for both the start time
            // here and the end time below.
            temp=fragment.emptyToDash(od.getStartTime());
            holder.startTimeText.setText(temp);
            holder.stateNumText.setText(od.getStopCount() + "");

            temp = od.getCompanyName();
            holder.corpNameText.setText(temp + "派车 " + fragment.emptyToDash(od.getEndTime()));

            // A new listener is attached on each bind, so a recycled row opens the order it
            // currently shows.
            actionLayout.setOnClickListener(new ItemClickListener(this,od));

            // States 6, 9, 10 and 20 each choose their own badge. State 21 and every other value
            // use complete_bill, so every branch sets a badge and a recycled row never keeps its
            // old one.
            int status=od.getState();
            if(status==6)
                holder.completeImage.setBackgroundResource(R.mipmap.yichang_bill);
            else if(status==9)
                holder.completeImage.setBackgroundResource(R.mipmap.daihuidan_bill);
            else if(status==10)
                holder.completeImage.setBackgroundResource(R.mipmap.daiqianshou_bill);
            else if(status==20)
                holder.completeImage.setBackgroundResource(R.mipmap.daijiekuan_bill);
            else if(status==21)
                holder.completeImage.setBackgroundResource(R.mipmap.complete_bill);
            else
                holder.completeImage.setBackgroundResource(R.mipmap.complete_bill);

			return v;
		}

	}
