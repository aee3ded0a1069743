/*
 * Click handler that opens one of the stop-order pages for a single StopOrder, chosen by the
 * action code it was built with. Whatever the target page, it sends the same extras, some under
 * two spellings, taken from the order and from its StopOrderAdapter. The page is started for a
 * result, so the adapter's activity is told when it returns.
 */
package com.beldalin.ttsldriver.etms;

import android.content.Intent;
import android.view.View;

import com.beldalin.ttsldriver.etms.model.StopOrder;

import java.util.ArrayList;
import java.util.Arrays;

/** 站点订单的操作：打开订单详情及各操作页面 */
class OrderActionListener implements View.OnClickListener {
	/**
	 * Action codes. Any value not listed here, including BACK_BILL, opens the image page through
	 * the default branch.
	 */
	static final int DETAIL = 0;
	static final int CONFIRM = 1;
	static final int REFUSE = 2;
	static final int CALLBACK = 3;
	static final int QRCODE = 4;
	static final int REFUSE_DETAIL = 5;
	static final int BACK_BILL = 6;
	/** 操作页面返回后，站点页面重新加载 */
	private static final int CALL_BACK = 1;

	final StopOrderAdapter adapter;
	final StopOrder order;
	final int action;

	OrderActionListener(StopOrderAdapter adapter, StopOrder order, int action) {
		this.adapter = adapter;
		this.order = order;
		this.action = action;
	}

	@Override
	public void onClick(View v) {
		Class<?> target;
		switch (action) {
			case DETAIL:
				target = TaskorderDetailActivity.class;
				break;
			case CONFIRM:
				// Confirm goes to the accept-goods editor when isSignOrArr is 1, and to the
				// loading editor otherwise.
				target = adapter.isSignOrArr == 1 ? AcceptGoodsEditActivity.class : ZhuanghuoEditActivity.class;
				break;
			case REFUSE:
				target = RefuseSignActivity.class;
				break;
			case CALLBACK:
				target = CallBackOrderActivity.class;
				break;
			case QRCODE:
				target = CreateQRCodeActivity.class;
				break;
			case REFUSE_DETAIL:
				target = RefuseDetailActivity.class;
				break;
			default:
				target = E6ImagePageActivity.class;
				break;
		}
		// An adapter sequence of -1 means each order's own sn is used instead.
		int sequenceNO = adapter.sequenceNO == -1 ? order.getSn() : adapter.sequenceNO;
		// An empty custom number falls back to the plain waybill number.
		String customNo = "".equals(order.getCustomWaybillNo()) ? order.getWaybillNo() : order.getCustomWaybillNo();
		Intent intent = new Intent(adapter.activity, target);
		intent.putExtra("WaybillNO", order.getWaybillNo());
		intent.putExtra("waybillno", order.getWaybillNo());
		intent.putExtra("customWaybillNO", customNo);
		intent.putExtra("Affirm", order.getIsAffirm());
		intent.putExtra("ContactMan", order.getContactMan());
		intent.putExtra("personname", order.getContactMan());
		intent.putExtra("isSignOrArr", adapter.isSignOrArr);
		intent.putExtra("sequenceNO", sequenceNO);
		intent.putExtra("planno", adapter.planNo);
		intent.putExtra("planNo", adapter.planNo);
		// An empty QR code is sent as "0".
		intent.putExtra("qrcode", "".equals(order.getTwoDimensionCode()) ? "0" : order.getTwoDimensionCode());
		intent.putExtra("issign", 0);
		// Back-bill image paths are split on ';'. An empty string gives a list with one empty
		// entry.
		intent.putExtra("listUri", new ArrayList<String>(Arrays.asList(order.getBackBillImages().split(";"))));
		// The detail page returns with the adapter's detailCode; every other action uses
		// CALL_BACK, which is 1.
		adapter.activity.startActivityForResult(intent, action == DETAIL ? adapter.detailCode : CALL_BACK);
	}
}
