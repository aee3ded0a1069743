/*
 * Adapter for the check-goods list; each row shows one WaybillGoodsOption's goods name. A row is
 * coloured money_yellow when its waybill goods id equals the activity's checkedId, and black
 * otherwise. Inflated rows are reused through a CheckGoodsViewHolder kept as the view tag. Each
 * row's text view gets a click listener that returns that option to the caller.
 */
package com.beldalin.ttsldriver.etms;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.etms.model.WaybillGoodsOption;

import java.util.List;

class CheckGoodsAdapter extends BaseAdapter {

    /**
     * The owning screen, read for checkedId and colours and used by the click listener to finish
     * with a result.
     */
    final CheckGoodsActivity activity;
    /**
     * Used here only to get a layout inflater.
     */
    private Activity context;
    private List<WaybillGoodsOption> items;

    public CheckGoodsAdapter(CheckGoodsActivity checkGoodsActivity, Activity activity, List list) {
        this.activity = checkGoodsActivity;
        context = activity;
        items = list;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        // The row position doubles as its id.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final WaybillGoodsOption item = items.get(position);
        CheckGoodsViewHolder holder;
        if (convertView == null) {
            convertView = context.getLayoutInflater().inflate(R.layout.activity_checkgoods_listitem, null);
            holder = new CheckGoodsViewHolder(this);
            holder.textView = (TextView) convertView.findViewById(R.id.content_tv);
            convertView.setTag(holder);
        } else {
            holder = (CheckGoodsViewHolder) convertView.getTag();
        }
        holder.textView.setText(item.getGoodsName());
        // checkedId must be non-null, since equals is called on it; an item with a null goods id
        // simply never matches.
        if (activity.checkedId.equals(item.getWaybillGoodsId())) {
            holder.textView.setTextColor(activity.getResources().getColor(R.color.money_yellow));
        } else {
            holder.textView.setTextColor(activity.getResources().getColor(R.color.black_text));
        }
        // A new listener is set on every bind so that it carries this position's option, not the
        // one a recycled row first showed.
        holder.textView.setOnClickListener(new CheckGoodsItemClickListener(this, item));
        return convertView;
    }
}
