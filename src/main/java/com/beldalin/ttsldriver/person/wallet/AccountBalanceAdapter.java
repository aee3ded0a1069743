/*
 * Feeds a list view with account transaction rows held in an in-memory list, inflating each row
 * once and reusing it through a tagged ViewHolder. Callers append pages with addItems, which
 * notifies the view, and reset with clear, which does not. Each row shows name, state, an optional
 * remark, a signed amount and a time rendered relative to the owner activity's lastRequestTime.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.AccInfoBean;
import com.beldalin.ttsldriver.util.DateUtils;
import com.beldalin.ttsldriver.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

class AccountBalanceAdapter extends BaseAdapter {
    final AccountBlanceActivity owner;
    private Context context;
    private List<AccInfoBean> items;

    public AccountBalanceAdapter(AccountBlanceActivity owner, Context context) {
        this.owner = owner;
        this.context = context;
        this.items = new ArrayList<AccInfoBean>();
    }

    /**
     * Only empties the list and does not notify, so the view keeps showing old rows until addItems
     * or another notify follows.
     */
    public void clear() {
        items.clear();
    }

    public void addItems(List<AccInfoBean> list) {
        items.addAll(list);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;

        // The holder is created only for a fresh inflation and kept in the view's tag, so recycled
        // rows skip the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.acc_liushui_item, parent, false);

            vh = new ViewHolder(owner);
            vh.title = (TextView) convertView.findViewById(R.id.tv_acc_item_title);
            vh.amount = (TextView) convertView.findViewById(R.id.tv_acc_item_amt);
            vh.time = (TextView) convertView.findViewById(R.id.tv_acc_item_time);
            vh.state = (TextView) convertView.findViewById(R.id.tv_acc_item_state);
            vh.reason = (TextView) convertView.findViewById(R.id.tv_acc_item_reason);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        AccInfoBean vo = items.get(position);

        vh.title.setText(vo.getTransName());
        vh.state.setText(vo.getTransState());

        String reason = vo.getReMarkMsg();
        // An empty or null remark hides the reason line with GONE so it takes no space; a recycled
        // row needs both branches because its previous item may have shown it.
        if(!StringUtils.isEmptyOrNull(reason)) {
            vh.reason.setText(reason);
            vh.reason.setVisibility(View.VISIBLE);
        }else {
            vh.reason.setVisibility(View.GONE);
        }
        // Income ("1") gets a plus sign in orange and expense ("2") a minus sign in light grey.
        if ("1".equals(vo.getInOrExp())) {
            vh.amount.setText("+" + vo.getTransAmt());
            vh.amount.setTextColor(owner.getResources().getColor(R.color.orange));
        }else if ("2".equals(vo.getInOrExp())) {
            vh.amount.setText("-" + vo.getTransAmt());
            vh.amount.setTextColor(owner.getResources().getColor(R.color.light_grey));
        }

        String value = vo.getTransTime();
        String ft;
        long ttm = DateUtils.parseDateTimeMillis(vo.getTransTime());
        // Relative time needs both the parsed transaction time and the owner's request time above
        // zero; otherwise the raw value goes through formatToMinute.
        if (ttm > 0 && owner.lastRequestTime > 0) {
            long ds = owner.lastRequestTime - ttm;
            if (ds <= 60000) {
                ft = "刚刚";
            } else if (ds <= 3600000) {
                // Minutes are rounded up by adding one after integer division: a gap of 150000 ms
                // gives 150000/60000 = 2, plus 1, so 3 minutes.
                ds = (ds / 60000)+1;
                ft = ds + "分钟前";
            } else if (ds <= 86400000) {
                // Within a day only the text after the first space up to the last colon is kept,
                // so a clock part "10:25:30" becomes "10:25".
                ft = value.substring(value.indexOf(' ') + 1, value.lastIndexOf(':'));
            } else if (ds <= 172800000) {
                ft = "昨天" + value.substring(value.indexOf(' ') + 1, value.lastIndexOf(':'));
            } else if (ds <= 1471228928) {
                // Drops everything up to and including the first dash, plus one leading zero of
                // the next field, and cuts at the last colon.
                int idx = value.indexOf('-');
                int end = value.lastIndexOf(':');
                if (value.charAt(idx + 1) == '0') {
                    ++idx;
                }
                ft = value.substring(++idx, end);
            } else {
                // Older entries keep the full text, dropping only the part after the last colon.
                ft = value.substring(0, value.lastIndexOf(':'));
            }
        } else {
            ft = DateUtils.formatToMinute(value);
        }
        vh.time.setText(ft);

        return convertView;
    }
}
