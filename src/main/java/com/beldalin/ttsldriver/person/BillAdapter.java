/*
 * Binds each bill to a list row by choosing a status badge and end-time label from its numeric
 * state code, then filling the route, price and time fields. It also attaches a listener that
 * opens the bill's details. It keeps the owning MyBillListActivity so that listener can reach the
 * activity.
 */
package com.beldalin.ttsldriver.person;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.MyBillBean;
import com.beldalin.ttsldriver.util.BaseListAdapter;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.ViewHolder;

import java.util.List;

class BillAdapter extends BaseListAdapter<MyBillBean> {
    /**
     * Owning screen; BillClickListener reads its activity field when starting the detail screen.
     */
    final MyBillListActivity activity;

    public BillAdapter(MyBillListActivity activity,Context context, List<MyBillBean> list, int layoutId) {
        super(context, list, layoutId);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder holder, MyBillBean item) {
        TextView finishTV = (TextView) holder.getView(R.id.tv_end_time_hint);
        ImageView statusImg = (ImageView) holder.getView(R.id.img_status);
        // The status badge and the end-time label depend on the bill's state code
        switch (Integer.parseInt(item.getSta())) {
            case 3:
                statusImg.setImageResource(R.mipmap.complete_bill);
                statusImg.setVisibility(View.VISIBLE);
                finishTV.setText("完成时间");
                break;
            // States 4, 5 and 6 fall through to one branch with the return_bill badge.
            case 4:
            case 5:
            case 6:
                statusImg.setImageResource(R.mipmap.return_bill);
                statusImg.setVisibility(View.VISIBLE);
                finishTV.setText("中止时间");
                break;
            case 7:
                statusImg.setImageResource(R.mipmap.complete_bill);
                statusImg.setVisibility(View.VISIBLE);
                finishTV.setText("完成时间");
                break;
            // States 9 and 20, like the default, set only the badge and leave the end-time label
            // text unchanged.
            case 9:
                statusImg.setImageResource(R.mipmap.daihuidan_bill);
                statusImg.setVisibility(View.VISIBLE);
                break;
            case 20:
                statusImg.setImageResource(R.mipmap.daijiekuan_bill);
                statusImg.setVisibility(View.VISIBLE);
                break;
            case 21:
                statusImg.setImageResource(R.mipmap.complete_bill);
                statusImg.setVisibility(View.VISIBLE);
                finishTV.setText("完成时间");
                break;
            default:
                statusImg.setImageResource(R.mipmap.proceeding_bill);
                statusImg.setVisibility(View.VISIBLE);
                break;
        }
        TextView tv_from = (TextView) holder.getView(R.id.tv_from);
        // Origin and destination are trimmed, so both getters must return non-null values.
        tv_from.setText(item.getfC().trim());
        TextView tv_to = (TextView) holder.getView(R.id.tv_to);
        tv_to.setText(item.gettC().trim());
        TextView tv_price = (TextView) holder.getView(R.id.tv_price);
        tv_price.setText(item.getPrcv4());
        TextView startTimeTV = (TextView) holder.getView(R.id.tv_start_time);
        TextView endTimeTV = (TextView) holder.getView(R.id.tv_end_time);
        LinearLayout timeLL = (LinearLayout) holder.getView(R.id.linear_end_time);
        startTimeTV.setText(item.getsTm());
        // The end-time row shows only for a non-empty end time; visibility is set in both
        // branches, so each bind decides it.
        if (!StringUtils.isEmptyOrNull(item.geteTm())) {
            timeLL.setVisibility(View.VISIBLE);
            endTimeTV.setText(item.geteTm());
        } else
            timeLL.setVisibility(View.GONE);
        // A new listener per bind captures this row's bill, so a click opens the item bound last.
        holder.getConvertView().setOnClickListener(new BillClickListener(this, item));
    }
}
