/*
 * Feeds red-envelope transaction records into a list view, one row per RedBagItem. Each row shows
 * either a no-data label or the item's name, time, signed and coloured amount, rank and transfer
 * status. The adapter keeps the list it was given, and addItem appends to that same list, so a
 * caller must call notifyDataSetChanged before new rows appear. RedBagRecordCallBack does this
 * after each page it loads.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;

import java.util.List;

class RedBagAdapter extends BaseAdapter {
    /**
     * Used only for its layout inflater when row views are created; the amount colour resource is
     * read through the activity field instead.
     */
    private Activity context;
    private List<RedBagItem> items;
    final RedEvnActivity activity;


    public RedBagAdapter(RedEvnActivity activity, Activity context, List<RedBagItem> items) {
        this.activity = activity;
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int arg0) {
        return items.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int arg0, View view, ViewGroup arg2) {
        // Rows are recycled, so a passed-in view is reused. That is why every branch below resets
        // visibility and text rather than assuming fresh state.
        if (view == null) {
            view = context.getLayoutInflater().inflate(R.layout.red_pck_item, null);
        }

        TextView tv_redNoData = (TextView) view.findViewById(R.id.tv_red_no_data);
        LinearLayout ll_itemData = (LinearLayout) view.findViewById(R.id.lay_red_item_data);
        // An item whose visible flag is false renders as a placeholder row. RedBagItem starts with
        // visible set to true, so this happens only if a caller clears the flag.
        if (!items.get(arg0).visible) {
            tv_redNoData.setVisibility(View.VISIBLE);
            ll_itemData.setVisibility(View.GONE);
        } else {
            tv_redNoData.setVisibility(View.GONE);
            ll_itemData.setVisibility(View.VISIBLE);
            TextView textView = (TextView) view.findViewById(R.id.tv_itemNm);
            textView.setText(items.get(arg0).getItemName());
            textView = (TextView) view.findViewById(R.id.tv_time);
            textView.setText(items.get(arg0).getTime());
            textView = (TextView) view.findViewById(R.id.tv_amt);
            // Type 1 shows an orange amount prefixed with plus, type 2 a grey amount prefixed with
            // minus, and any other type the raw amount in the black text colour. For example, type
            // 2 with amount 5.00 displays -5.00.
            if ("1".equals(items.get(arg0).getType())) {
                textView.setText("+" + items.get(arg0).getAmount());
                textView.setTextColor(Color.parseColor("#ff6825"));
            } else if ("2".equals(items.get(arg0).getType())) {
                textView.setText("-" + items.get(arg0).getAmount());
                textView.setTextColor(Color.parseColor("#999999"));
            } else {
                textView.setText(items.get(arg0).getAmount());
                textView.setTextColor(activity.getResources().getColor(R.color.black_text));
            }
            textView = (TextView) view.findViewById(R.id.tv_itemRk);
            textView.setText(items.get(arg0).getRank());
            textView = (TextView) view.findViewById(R.id.tv_red_stat);
            String status = items.get(arg0).getStatus();
            //状态 2:转账中 3：转账成功  -1：转账失败
            if ("2".equals(status)) {
                textView.setVisibility(View.VISIBLE);
                textView.setText("转账中");
            } else if ("3".equals(status) && !"1".equals(items.get(arg0).getType())) {
                textView.setVisibility(View.VISIBLE);
                textView.setText("转账成功");
            } else if ("-1".equals(status)) {
                textView.setVisibility(View.VISIBLE);
                textView.setText("转账失败");
            } else {
                // Any other status, including null, hides the label and clears its text so a
                // recycled row shows no stale status.
                textView.setVisibility(View.GONE);
                textView.setText("");
            }
        }
        return view;
    }

    /**
     * Appends to the shared list without notifying the view; callers refresh the list themselves.
     */
    public void addItem(RedBagItem item) {
        items.add(item);
    }
}
