/*
 * Binds the fragment's ShipmentInfo list to the rows of the new-order list, reusing inflated rows
 * through an OrderViewHolder kept in each view's tag. A date header appears only where an order's
 * creation time differs from the row above. Start and end fields are hidden when blank, and plan
 * orders and waybills get different labels. Status 9 adds a cancelled-dispatch block and disables
 * the start button. Each bind attaches new listeners: a row tap goes to BillDetailClickListener
 * and the start button to StartTransportClickListener. NewOrderCallBack mutates the same list and
 * then either notifies or rebuilds this adapter.
 */
package com.beldalin.ttsldriver.main;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.etms.model.ShipmentInfo;

import java.util.ArrayList;

class OrderAdapter extends BaseAdapter {

    final NewOrderFragment owner;
    /**
     * The reference passed in is stored as is, so rows added to or cleared from the fragment's
     * orderList show here after notifyDataSetChanged.
     */
    private ArrayList<ShipmentInfo> orders;
    Activity activity;

    /**
     * The raw ArrayList is assigned to a typed field; its entries are read as ShipmentInfo in
     * getView.
     */
    public OrderAdapter(NewOrderFragment owner, Activity activity,
            ArrayList orders) {
        this.owner = owner;
        this.orders = orders;
        this.activity = activity;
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
        // The position doubles as the id, so ids shift whenever the list is cleared or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderViewHolder viewHolder = null;
        // A new row's views are looked up once here; recycled rows take them from the tag instead.
        if (convertView == null) {
            viewHolder = new OrderViewHolder(this);
            convertView = activity.getLayoutInflater().inflate(
                    R.layout.activity_neworder_item, null);
            
            viewHolder.itemLayout = (LinearLayout) convertView
                    .findViewById(R.id.new_order_item1);
                // 运单号
            viewHolder.waybillNoText = (TextView) convertView
                    .findViewById(R.id.tv_waybill_no);
                // 起点企业
            viewHolder.startAreaText = (TextView) convertView
                    .findViewById(R.id.tv_area_name_start);
                // 起点
            viewHolder.startPositionText = (TextView) convertView
                    .findViewById(R.id.start_position_tv);
                viewHolder.startText = (TextView) convertView
                        .findViewById(R.id.tv_start);
                viewHolder.startLayout = (LinearLayout) convertView
                        .findViewById(R.id.start_lay);
                // 终点
            viewHolder.endText = (TextView) convertView
                    .findViewById(R.id.tv_end);
                // 终点企业
            viewHolder.endAreaText = (TextView) convertView
                    .findViewById(R.id.tv_area_name_end);
            viewHolder.endPositionText = (TextView) convertView
                    .findViewById(R.id.end_position_tv);
                viewHolder.endLayout = (LinearLayout) convertView
                        .findViewById(R.id.end_lay);
                // 调度状态数量
            viewHolder.stateNumText = (TextView) convertView
                    .findViewById(R.id.tv_state_num);
                viewHolder.totalLayout = (LinearLayout) convertView
                        .findViewById(R.id.total_lay);

            // 登记
            viewHolder.regNameText = (TextView) convertView
                    .findViewById(R.id.reg_name_tv);
            viewHolder.startTimeText = (TextView) convertView
                    .findViewById(R.id.tv_start_time);

                // 创建者
            viewHolder.createdCorpText = (TextView) convertView
                    .findViewById(R.id.tv_created_corpname);
            viewHolder.createdTimeText = (TextView) convertView
                    .findViewById(R.id.tv_created_time);

            viewHolder.startWaybillText = (TextView) convertView
                    .findViewById(R.id.tv_start_waybill);
            
                // 取消派车
                viewHolder.cancelSendLayout = (LinearLayout) convertView
                        .findViewById(R.id.cancle_send_lay);
                viewHolder.cancelSendText = (TextView) convertView
                        .findViewById(R.id.cancle_send_tv);
                viewHolder.cancelSendTimeText = (TextView) convertView
                        .findViewById(R.id.cancle_send_time_tv);
                // 日期分组标题
                viewHolder.timeLayout = (LinearLayout) convertView
                        .findViewById(R.id.tv_lay);
                viewHolder.timeText = (TextView) convertView
                        .findViewById(R.id.tv_time);
                // 创建者
                viewHolder.createLayout = (LinearLayout) convertView
                        .findViewById(R.id.create_lay);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (OrderViewHolder) convertView.getTag();
        }
        
        LinearLayout layout = viewHolder.itemLayout;
        ShipmentInfo shipment = orders.get(position);
        int isPlan = shipment.getOrderType();
        

        
        // The date header shows on the first row and wherever createTime differs from the previous
        // row. Example: times A, A, B give headers on rows 0 and 2 only.
        if (position > 0
                && shipment.getCreateTime()
                        .equals(orders.get(position - 1).getCreateTime())) {
            viewHolder.timeLayout.setVisibility(View.GONE);
        } else {
            // The static currentLat field takes the header text of the latest header row bound.
            NewOrderFragment.currentLat = shipment.getCreateTime();
            viewHolder.timeLayout.setVisibility(View.VISIBLE);
            viewHolder.timeText.setText(NewOrderFragment.currentLat);
        }

            // This stop count is overwritten by both branches of the order-type check below.
            viewHolder.endText.setText(shipment.getStopCount() + "");

        // Rows are recycled, so every visibility is set explicitly on each bind instead of relying
        // on the inflated defaults.
        viewHolder.startLayout.setVisibility(View.VISIBLE);
        viewHolder.endLayout.setVisibility(View.VISIBLE);

        String ownerCompany = shipment.getFromCompany();// 起点企业
        String ownerStatus = shipment.getFromAddress();// 起点
        // Null, "" and the literal text "null" are all treated as blank and hide the view; the
        // same rule applies to the three fields below.
        if (ownerCompany == null || "".equals(ownerCompany)
                || "null".equals(ownerCompany)) {
            viewHolder.startAreaText.setVisibility(View.GONE);
        } else {
            viewHolder.startAreaText.setVisibility(View.VISIBLE);
            viewHolder.startAreaText.setText(ownerCompany);
        }

        if (ownerStatus == null || "".equals(ownerStatus)
                || "null".equals(ownerStatus)) {
            viewHolder.startPositionText.setVisibility(View.GONE);
        } else {
            viewHolder.startPositionText.setVisibility(View.VISIBLE);
            viewHolder.startPositionText.setText(ownerStatus);
        }

        String goodsCompany = shipment.getToCompany();// 终点企业
        String goodsName = shipment.getToAddress();// 终点

        if (goodsCompany == null || "".equals(goodsCompany)
                || "null".equals(goodsCompany)) {
            viewHolder.endAreaText.setVisibility(View.GONE);
        } else {
            viewHolder.endAreaText.setVisibility(View.VISIBLE);
            viewHolder.endAreaText.setText(goodsCompany);
        }

        if (goodsName == null || "".equals(goodsName)
                || "null".equals(goodsName)) {
            viewHolder.endPositionText.setVisibility(View.GONE);
        } else {
            viewHolder.endPositionText.setVisibility(View.VISIBLE);
            viewHolder.endPositionText.setText(goodsName);
        }

            viewHolder.totalLayout.setVisibility(View.VISIBLE);

        // 运单号
        String str = shipment.getOrderNo();
        // Falls back to the order id only when the order number is exactly ""; a null number is
        // kept.
        if ("".equals(str)){
            str = shipment.getOrderId();
        }
        //otp—1是计划单，0 否
        if (isPlan == 1) {
            //运单号
            viewHolder.waybillNoText.setText("计划号" +str);
            // An order type of 1 gets the 计划号 label, shows the creator and totals layouts, and
            // marks start "1" and end with the stop count. Every other type gets 运单号 with 起/终
            // markers and hides both layouts.
            viewHolder.createLayout.setVisibility(View.VISIBLE);
            viewHolder.totalLayout.setVisibility(View.VISIBLE);
            viewHolder.startText.setText("1");
            viewHolder.endText.setText(shipment.getStopCount() + "");
        } else {
            viewHolder.waybillNoText.setText("运单号"+str);
            viewHolder.createLayout.setVisibility(View.GONE);
            viewHolder.totalLayout.setVisibility(View.GONE);
            viewHolder.startText.setText("起");
            viewHolder.endText.setText("终");
        }
        viewHolder.regNameText.setText(shipment.getVehicleNo());
        // 开始时间
        viewHolder.startTimeText.setText(owner.formatValue(shipment
                .getStartTime()));
        //任务数量
        viewHolder.stateNumText
        .setText(shipment.getStopCount() + "");
        
        //企业以及创建时间
        String CorpName = shipment.getCorpName();
        // The creator line is the corporation name followed by the creator name in parentheses, or
        // the creator name alone when the corporation is blank. Example: corp X and creator Y give
        // "X(Y)派车  " plus the formatted dispatch time.
        String CreateName = shipment.getCreatorName();
        if (CorpName == null || "".equals(CorpName)) {
            CorpName = CreateName;
        } else {
            if (CreateName != null && "".equals(CreateName) == false) {
                CorpName = CorpName + "(" + CreateName + ")";
            }
        }
        viewHolder.createdCorpText.setText(CorpName
                + "派车  "
                + owner.formatValue(shipment.getDispatchTime()));
        
        // Decides whether tapping the row opens the bill detail or shows the cancelled toast.
        boolean isClick;
        
        //状态为取消派车
        if (shipment.getTaskStatus() == 9) {
            // Status 9 builds the cancelled line with the same name rule, using the cancelling
            // corporation instead.
            CorpName = shipment.getCancelCorpName();
            CreateName = shipment.getCreatorName();

            if (CorpName == null || "".equals(CorpName)) {
                CorpName = CreateName;
            } else {
                if (CreateName != null && "".equals(CreateName) == false) {
                    CorpName = CorpName + "(" + CreateName + ")";
                }
            }
            viewHolder.cancelSendLayout.setVisibility(View.VISIBLE);
            viewHolder.cancelSendText.setText(CorpName + "已取消派车");
            viewHolder.cancelSendTimeText.setText(owner.formatValue(shipment
                    .getCancelTime()));
            // A disabled start button does not deliver taps to the listener set below.
            viewHolder.startWaybillText.setEnabled(false);
            viewHolder.startWaybillText
                    .setBackgroundResource(R.drawable.fill_content_grey);
            viewHolder.startWaybillText
                    .setTextColor(owner.getResources().getColor(R.color.common_disable_text_color));
            isClick = false;
        } else {
            // A recycled row may have been disabled and greyed by a cancelled order, so
            // non-cancelled rows restore the blue, enabled state.
            viewHolder.cancelSendLayout.setVisibility(View.GONE);
            viewHolder.itemLayout.setEnabled(true);
            viewHolder.startWaybillText.setEnabled(true);
            viewHolder.startWaybillText
                    .setBackgroundResource(R.drawable.btn_bot_blue);
            viewHolder.startWaybillText
                    .setTextColor(owner.getResources().getColor(R.color.blue_button_text_color));
            isClick = true;
        }
        
        
        // New listeners capture this bind's shipment, so a recycled row never keeps acting on the
        // order it showed before.
        viewHolder.itemLayout.setOnClickListener(new BillDetailClickListener(this, isClick, shipment));
        viewHolder.startWaybillText.setOnClickListener(new StartTransportClickListener(this, shipment));
        
        return convertView;
    }

}
