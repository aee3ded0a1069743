package com.beldalin.ttsldriver.etms;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.etms.model.StopOrder;

import java.util.ArrayList;

/**
 * 站点的订单列表（isSignOrArr 1 签收单，2 装货单）：点击查看订单详情；
 * 按钮进入交货/装货确认、拒签、回单上传、签收码、拒签详情
 */
class EventAdapter extends BaseAdapter {
	final Activity activity;
	final String planNo;
	/** 站点序号；-1 时用每单自己的序号（sn） */
	final int sequenceNO;
	final int isSignOrArr;
	/** 打开订单详情的请求码，返回后页面重新加载 */
	final int detailCode;
	private final ArrayList<StopOrder> orders;

	EventAdapter(Activity activity, String planNo, int sequenceNO, int isSignOrArr, int detailCode,
			ArrayList<StopOrder> orders) {
		this.activity = activity;
		this.planNo = planNo;
		this.sequenceNO = sequenceNO;
		this.isSignOrArr = isSignOrArr;
		this.detailCode = detailCode;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EventHolder holder;
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.activity_taskorder_listitem, null);
			holder = new EventHolder(this);
			holder.firstLay = (LinearLayout) convertView.findViewById(R.id.order_item_lay);
			holder.secondTv = (TextView) convertView.findViewById(R.id.order_no_tv);
			holder.thirdTv = (TextView) convertView.findViewById(R.id.order_custom_tv);
			holder.fourthTv = (TextView) convertView.findViewById(R.id.order_contact_tv);
			holder.fifthTv = (TextView) convertView.findViewById(R.id.order_remark_tv);
			holder.sixthLay = (LinearLayout) convertView.findViewById(R.id.order_action_lay);
			holder.seventhTv = (TextView) convertView.findViewById(R.id.order_status_tv);
			holder.confirmBtn = (Button) convertView.findViewById(R.id.order_confirm_btn);
			holder.cancelBtn = (Button) convertView.findViewById(R.id.order_refuse_btn);
			holder.submitBtn = (Button) convertView.findViewById(R.id.order_callback_btn);
			holder.eighthTv = (TextView) convertView.findViewById(R.id.order_qrcode_tv);
			holder.ninthLay = (LinearLayout) convertView.findViewById(R.id.order_deny_lay);
			convertView.setTag(holder);
		} else {
			holder = (EventHolder) convertView.getTag();
		}
		StopOrder order = orders.get(position);
		boolean sign = isSignOrArr == 1;
		boolean affirmed = order.getIsAffirm() == 1;
		boolean denied = order.getIsDeny() == 1;
		boolean backBill = order.getIsBackBill() == 1;

		holder.secondTv.setText("订单号 " + ("".equals(order.getCustomWaybillNo()) ? order.getWaybillNo() : order.getCustomWaybillNo()));
		holder.thirdTv.setText(order.getCustomName());
		holder.fourthTv.setText(order.getContactMan() + " " + order.getContactPhone());
		holder.fifthTv.setText(order.getRemark());
		if (denied) {
			holder.seventhTv.setText("已拒签");
		} else if (!affirmed) {
			holder.seventhTv.setText(sign ? "待交货" : "待装货");
		} else if (!sign) {
			holder.seventhTv.setText("已装货");
		} else {
			holder.seventhTv.setText(backBill ? "已交货，已回单" : "已交货");
		}
		holder.confirmBtn.setText(sign ? "交货确认" : "装货确认");
		holder.confirmBtn.setVisibility(!affirmed && !denied ? View.VISIBLE : View.GONE);
		holder.cancelBtn.setVisibility(sign && !affirmed && !denied ? View.VISIBLE : View.GONE);
		holder.submitBtn.setVisibility(sign && affirmed && !backBill ? View.VISIBLE : View.GONE);
		holder.eighthTv.setVisibility(sign && affirmed && !denied ? View.VISIBLE : View.GONE);
		holder.ninthLay.setVisibility(sign && denied ? View.VISIBLE : View.GONE);

		holder.firstLay.setOnClickListener(new OrderActionListener(this, order, OrderActionListener.DETAIL));
		holder.confirmBtn.setOnClickListener(new OrderActionListener(this, order, OrderActionListener.CONFIRM));
		holder.cancelBtn.setOnClickListener(new OrderActionListener(this, order, OrderActionListener.REFUSE));
		holder.submitBtn.setOnClickListener(new OrderActionListener(this, order, OrderActionListener.CALLBACK));
		holder.eighthTv.setOnClickListener(new OrderActionListener(this, order, OrderActionListener.QRCODE));
		holder.ninthLay.setOnClickListener(new OrderActionListener(this, order, OrderActionListener.REFUSE_DETAIL));
		holder.seventhTv.setOnClickListener(backBill && !"".equals(order.getBackBillImages())
				? new OrderActionListener(this, order, OrderActionListener.BACK_BILL) : null);
		return convertView;
	}
}
