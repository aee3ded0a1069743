/*
 * Binds one stop's StopOrder list to rows in sign mode (isSignOrArr 1) or loading mode (any other
 * value). getView inflates a row or reuses one, keeps its views in a StopOrderHolder stored as the
 * row's tag, then derives the status text and which controls show from the order's affirm, deny
 * and back-bill flags. Every clickable part gets a new OrderActionListener built from this
 * adapter, the order and an action constant, so planNo, sequenceNO and detailCode travel to the
 * listener through the adapter fields.
 */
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
class StopOrderAdapter extends BaseAdapter {
	/**
	 * Source of the layout inflater used to build rows.
	 */
	final Activity activity;
	final String planNo;
	/** 站点序号；-1 时用每单自己的序号（sn） */
	final int sequenceNO;
	/**
	 * Only 1 selects sign mode; every other value, 2 included, renders rows in loading mode.
	 */
	final int isSignOrArr;
	/** 打开订单详情的请求码，返回后页面重新加载 */
	final int detailCode;
	/**
	 * Held by reference, not copied; getCount and getView read it directly on each call.
	 */
	private final ArrayList<StopOrder> orders;

	StopOrderAdapter(Activity activity, String planNo, int sequenceNO, int isSignOrArr, int detailCode,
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
		// The row position serves as the id, so an id follows the slot, not the order, when the
		// list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StopOrderHolder holder;
		// A row is inflated only when none is offered for reuse; its views are looked up once and
		// kept in the holder set as the row's tag, which the else branch reads back.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.activity_taskorder_listitem, null);
			holder = new StopOrderHolder(this);
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.order_item_lay);
			holder.orderNoText = (TextView) convertView.findViewById(R.id.order_no_tv);
			holder.customNameText = (TextView) convertView.findViewById(R.id.order_custom_tv);
			holder.contactText = (TextView) convertView.findViewById(R.id.order_contact_tv);
			holder.remarkText = (TextView) convertView.findViewById(R.id.order_remark_tv);
			holder.actionLayout = (LinearLayout) convertView.findViewById(R.id.order_action_lay);
			holder.statusText = (TextView) convertView.findViewById(R.id.order_status_tv);
			holder.confirmBtn = (Button) convertView.findViewById(R.id.order_confirm_btn);
			holder.refuseBtn = (Button) convertView.findViewById(R.id.order_refuse_btn);
			holder.callbackBtn = (Button) convertView.findViewById(R.id.order_callback_btn);
			holder.qrcodeText = (TextView) convertView.findViewById(R.id.order_qrcode_tv);
			holder.denyLayout = (LinearLayout) convertView.findViewById(R.id.order_deny_lay);
			convertView.setTag(holder);
		} else {
			holder = (StopOrderHolder) convertView.getTag();
		}
		StopOrder order = orders.get(position);
		// Each flag counts as set only when it equals exactly 1; 0 or any other value reads as
		// false.
		boolean sign = isSignOrArr == 1;
		boolean affirmed = order.getIsAffirm() == 1;
		boolean denied = order.getIsDeny() == 1;
		boolean backBill = order.getIsBackBill() == 1;

		// The customer's own waybill number wins unless it is exactly the empty string, in which
		// case the internal waybill number is shown.
		holder.orderNoText.setText("订单号 " + ("".equals(order.getCustomWaybillNo()) ? order.getWaybillNo() : order.getCustomWaybillNo()));
		holder.customNameText.setText(order.getCustomName());
		holder.contactText.setText(order.getContactMan() + " " + order.getContactPhone());
		holder.remarkText.setText(order.getRemark());
		// Precedence is denied, then pending, then done; e.g. sign mode with isAffirm 1, isDeny 0,
		// isBackBill 1 shows delivered and returned, while loading mode with isAffirm 1 shows
		// loaded whatever the back-bill flag holds.
		if (denied) {
			holder.statusText.setText("已拒签");
		} else if (!affirmed) {
			holder.statusText.setText(sign ? "待交货" : "待装货");
		} else if (!sign) {
			holder.statusText.setText("已装货");
		} else {
			holder.statusText.setText(backBill ? "已交货，已回单" : "已交货");
		}
		holder.confirmBtn.setText(sign ? "交货确认" : "装货确认");
		// Confirm shows in both modes only while the order is neither affirmed nor denied; the
		// other four controls can appear only in sign mode.
		holder.confirmBtn.setVisibility(!affirmed && !denied ? View.VISIBLE : View.GONE);
		holder.refuseBtn.setVisibility(sign && !affirmed && !denied ? View.VISIBLE : View.GONE);
		// The receipt-upload button appears once delivery is affirmed and disappears when
		// isBackBill becomes 1.
		holder.callbackBtn.setVisibility(sign && affirmed && !backBill ? View.VISIBLE : View.GONE);
		holder.qrcodeText.setVisibility(sign && affirmed && !denied ? View.VISIBLE : View.GONE);
		holder.denyLayout.setVisibility(sign && denied ? View.VISIBLE : View.GONE);

		// Listeners are set afresh on every bind, because a reused row would otherwise act on the
		// order it showed before.
		holder.itemLayout.setOnClickListener(new OrderActionListener(this, order, OrderActionListener.DETAIL));
		holder.confirmBtn.setOnClickListener(new OrderActionListener(this, order, OrderActionListener.CONFIRM));
		holder.refuseBtn.setOnClickListener(new OrderActionListener(this, order, OrderActionListener.REFUSE));
		holder.callbackBtn.setOnClickListener(new OrderActionListener(this, order, OrderActionListener.CALLBACK));
		holder.qrcodeText.setOnClickListener(new OrderActionListener(this, order, OrderActionListener.QRCODE));
		holder.denyLayout.setOnClickListener(new OrderActionListener(this, order, OrderActionListener.REFUSE_DETAIL));
		// Setting null clears a listener a reused row may still carry; the receipt viewer attaches
		// only when a receipt exists and its image string is not empty.
		holder.statusText.setOnClickListener(backBill && !"".equals(order.getBackBillImages())
				? new OrderActionListener(this, order, OrderActionListener.BACK_BILL) : null);
		return convertView;
	}
}
