/*
 * Binds each invoice row of the history list: date, amount and a status label chosen from the
 * numeric status code. Each bound row also gets a click listener for its own bean. The adapter
 * shares the list passed to it, so callers change that list and then notify the adapter.
 */
package com.beldalin.ttsldriver.person.invoice;

import android.content.Context;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.InvoiceBean;
import com.beldalin.ttsldriver.util.BaseListAdapter;
import com.beldalin.ttsldriver.util.ViewHolder;

import java.util.List;

/**
 * 历史页面发票适配器
 * 
 */
class InvoiceHistoryAdapter extends BaseListAdapter<InvoiceBean> {
	private Context context;
	private List<InvoiceBean> invoices;
	final InvoiceHistoryAcitivity activity;

	public InvoiceHistoryAdapter(InvoiceHistoryAcitivity activity
			, Context context, List list, int layoutId) {
		super(context, list, layoutId);
		this.activity = activity;
		this.context = context;
		// This is the same list object that was given to the superclass, not a copy.
		this.invoices = list;
	}

	@Override
	public void convert(ViewHolder viewHolder, final InvoiceBean bean) {
		TextView totalView = (TextView) viewHolder.getView(R.id.tv_totalmon);
		TextView timeView = (TextView) viewHolder.getView(R.id.tv_time);
		TextView statusView = (TextView) viewHolder.getView(R.id.tv_status);
		timeView.setText(bean.getTm());
		totalView.setText(bean.getInvmy());
		// Integer.parseInt throws on a null or non-numeric status. A code outside 1–5 leaves the
		// label as it was, and codes 3 and 5 show the same label.
		switch (Integer.parseInt(bean.getStatus())) {
		case 1:
			statusView.setText("待审核");
			break;
		case 2:
			statusView.setText("审核不通过");
			break;
		case 3:
			statusView.setText("待开票");
			break;
		case 4:
			statusView.setText("已发出");
			break;
		case 5:
			statusView.setText("待开票");
			break;
		}
		// A new listener is made on each bind so the click always refers to the bean currently
		// shown in this row.
		viewHolder.getConvertView().setOnClickListener(
				new InvoiceItemClickListener(this, bean));
	}
}
