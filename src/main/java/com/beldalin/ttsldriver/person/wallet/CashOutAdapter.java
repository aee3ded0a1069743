/*
 * Adapter for the list of cash-out records: each GetYunfeiBean becomes one row showing order
 * number, line name, time and amount, plus a withdraw button. Rows are recycled through a
 * CashOutViewHolder kept in the view tag. The record's cash-out state sets the button's text,
 * enabled state and background. Each bind attaches a CashOutClickListener carrying the row's
 * amount and transaction number.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.GetYunfeiBean;

import java.util.List;

/**
 * 可提现金额适配器,用于显示可提现列表
 * */
class CashOutAdapter extends BaseAdapter {

    private List<GetYunfeiBean> items; // 数据集合
    private Activity context;
    final GetYunfeiActivity activity;

    /**
     * items is kept by reference; CashOutListCallBack passes its updateList here, so clearing or
     * appending to that list changes what getCount reports after notifyDataSetChanged.
     */
    public CashOutAdapter(GetYunfeiActivity activity, Activity context, List items) {
        this.activity = activity;
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CashOutViewHolder holder;
        // A row is inflated and its five child views looked up only when no recycled view is
        // passed in.
        if (convertView == null) {
            holder = new CashOutViewHolder(this);
            convertView = context.getLayoutInflater().inflate(R.layout.activity_getyunfei_listitem, null);
            holder.orderNoView = (TextView) convertView.findViewById(R.id.order_no_tv);
            holder.lineView = (TextView) convertView.findViewById(R.id.the_line_tv);
            holder.timeView = (TextView) convertView.findViewById(R.id.the_time_tv);
            holder.moneyView = (TextView) convertView.findViewById(R.id.money_tv);
            holder.submitButton = (Button) convertView.findViewById(R.id.submit_btn);

            convertView.setTag(holder);
        } else {
            holder = (CashOutViewHolder) convertView.getTag();
        }

        GetYunfeiBean item = items.get(position);
        String transNo = item.getTransNo();
        String orderNo = item.getOrderNo();
        String timeStr = item.getTransTime();
        String moneyInt = item.getTransAmt();// 金额
        String cashState = item.getCashOutState();// 提现状态
        String lineStr = item.getLineName();

        // Every field is set on each bind, since a recycled row still holds the previous record's
        // text.
        holder.orderNoView.setText("单号：" + orderNo);
        holder.lineView.setText(lineStr);
        holder.timeView.setText(timeStr);
        holder.moneyView.setText(moneyInt);

        // State 0 is the only case that enables the button; state 1, state 2 and any other value,
        // including null, leave it disabled with a grey background.
        if ("0".equals(cashState)) {// 0-可提现
            holder.submitButton.setText("提现");
            holder.submitButton.setEnabled(true);
            holder.submitButton.setBackgroundResource(R.drawable.position_blue_selector);
        } else if ("1".equals(cashState)) {// 1-已提现
            holder.submitButton.setText("已提现");
            holder.submitButton.setEnabled(false);
            holder.submitButton.setBackgroundResource(R.drawable.fill_content_grey);
        } else if ("2".equals(cashState)) {// 2-已放款
            holder.submitButton.setText("已放款");
            holder.submitButton.setEnabled(false);
            holder.submitButton.setBackgroundResource(R.drawable.fill_content_grey);
        } else {
            // An unknown state keeps the withdraw label but disables the button, so it looks like
            // a greyed-out state 0.
            holder.submitButton.setText("提现");
            holder.submitButton.setEnabled(false);
            holder.submitButton.setBackgroundResource(R.drawable.fill_content_grey);
        }

        // The listener is attached in every state, but a disabled button delivers no clicks, so
        // only state-0 rows open the bank-card screen.
        holder.submitButton.setOnClickListener(new CashOutClickListener(this, moneyInt, transNo));

        return convertView;
    }

}
