/*
 * Binds each InvoiceOrderBean to a list row by writing its time, money and from/to fields. When
 * the owning activity's type is "1", the check icon shows isChecked and the row gets an
 * InvoiceOrderClickListener. For any other type the icon is hidden and no click listener is set
 * here.
 */
package com.beldalin.ttsldriver.person.invoice;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.InvoiceOrderBean;
import com.beldalin.ttsldriver.util.BaseListAdapter;
import com.beldalin.ttsldriver.util.ViewHolder;

import java.util.List;

class InvoiceOrderAdapter extends BaseListAdapter<InvoiceOrderBean> {
    private Context context;
    private List<InvoiceOrderBean> items;

    final InvoiceAcitivity activity;

    public InvoiceOrderAdapter(InvoiceAcitivity activity, Context context, List items, int itemFileId) {
        super(context, items, itemFileId);
        this.activity = activity;
        this.context = context;
        this.items = items;
    }

    @Override
    public void convert(ViewHolder holder, InvoiceOrderBean item) {
        ImageView ivChoose = (ImageView) holder.getView(R.id.iv_choose);
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        TextView tvFrom = (TextView) holder.getView(R.id.tv_from);
        TextView tvTo = (TextView) holder.getView(R.id.tv_to);
        TextView tvMoney = (TextView) holder.getView(R.id.tv_money);
        tvTime.setText(item.getTm());
        tvMoney.setText(item.getSdmy());
        tvFrom.setText(item.getFc());
        tvTo.setText(item.getTc());

        // The activity's type is read on every bind, so after a type change a notifyDataSetChanged
        // rebinds rows under the new rule.
        if ("1".equals(activity.type)) {
            // The icon reflects the item's isChecked flag at bind time, so a change to that flag
            // shows once the row is rebound.
            if (item.isChecked()) {
                ivChoose.setImageResource(R.mipmap.check);
            } else {
                ivChoose.setImageResource(R.mipmap.unchecked);
            }

            // A new listener is made on each bind and holds this row's item, so a recycled view
            // always points at the item it currently shows.
            holder.getConvertView().setOnClickListener(new InvoiceOrderClickListener(this, item));
        } else {
            ivChoose.setVisibility(View.GONE);
        }
    }
}
