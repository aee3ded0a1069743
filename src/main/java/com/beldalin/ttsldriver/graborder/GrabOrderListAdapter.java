/*
 * Adapter that renders each GrabOrderBean as one row of the grab-order list, reusing inflated rows
 * through a ViewHolder kept in the view tag. Each bind copies the bean's text fields into the row
 * and attaches a GrabItemClickListener for that bean. It also shows the bean's cdown seconds as
 * minute and second. The grab button is red and enabled only when cdown is positive and the owning
 * GrabOrderActivity has canUse set; otherwise it is grey and disabled.
 */
package com.beldalin.ttsldriver.graborder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.GrabOrderBean;

import java.util.ArrayList;

class GrabOrderListAdapter extends BaseAdapter {
    /**
     * Only a reference is kept: GrabOrderListCallBack fills this same list and then calls
     * notifyDataSetChanged.
     */
    private ArrayList<GrabOrderBean> beans;
    /**
     * Used only for its layout inflater; canUse is read from activity.
     */
    private Activity context;

    final GrabOrderActivity activity;

    public GrabOrderListAdapter(GrabOrderActivity activity, Activity context, ArrayList beans) {
        this.activity = activity;
        this.beans = beans;
        this.context = context;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, not the order id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A null convertView means there is no recycled row, so the layout is inflated and its
        // views are looked up once; recycled rows reuse the holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder(this);
            convertView = context.getLayoutInflater().inflate(
                    R.layout.activity_grablist_item, null);
            holder.from = (TextView) convertView.findViewById(R.id.tv_from);
            holder.to = (TextView) convertView.findViewById(R.id.tv_to);
            holder.goods = (TextView) convertView.findViewById(R.id.tv_goods);
            holder.car = (TextView) convertView.findViewById(R.id.tv_car);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.cash = (TextView) convertView.findViewById(R.id.tv_xianjin);
            holder.card = (TextView) convertView.findViewById(R.id.tv_youka);
            holder.delivery = (TextView) convertView.findViewById(R.id.tv_daohuo);
            holder.receipt = (TextView) convertView.findViewById(R.id.tv_huidan);
            holder.other = (TextView) convertView.findViewById(R.id.tv_other);
            holder.grab = (TextView) convertView.findViewById(R.id.tv_sub);
            holder.minute = (TextView) convertView.findViewById(R.id.tv_min);
            holder.second = (TextView) convertView.findViewById(R.id.tv_sec);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final GrabOrderBean grabOrderBean = beans.get(position);
        holder.from.setText(grabOrderBean.getFc());
        holder.to.setText(grabOrderBean.getTc());
        // Goods name and weight, and vehicle length and type, are joined with no separator.
        holder.goods.setText(grabOrderBean.getGn() + grabOrderBean.getGw());
        holder.car.setText(grabOrderBean.getVl() + grabOrderBean.getVt());
        holder.time.setText(grabOrderBean.getDtm());
        holder.price.setText(grabOrderBean.getPrc());
        holder.cash.setText(grabOrderBean.getSendmoney());
        holder.card.setText(grabOrderBean.getSendoilcard());
        holder.delivery.setText(grabOrderBean.getTopay());
        holder.receipt.setText(grabOrderBean.getReceiptmoney());
        holder.other.setText(grabOrderBean.getRmk());

        // A new listener is set on every bind, so a recycled row always acts on the bean now at
        // this position.
        holder.grab.setOnClickListener(new GrabItemClickListener(this, grabOrderBean));

        // cdown is in seconds; zero or less means the countdown has ended.
        long cdown = grabOrderBean.getCdown();  //总秒数
        if (cdown <= 0) {
            holder.minute.setText("00");
            holder.second.setText("00");
            holder.grab.setEnabled(false);
            holder.grab.setBackgroundResource(R.drawable.shape_circle_grey);
        } else {
            long day = cdown / (24 * 60 * 60); //天数
            long hour = (cdown / (60 * 60) % 24); //小时
            // For example, cdown 125 gives minute 2 and second 5, shown without zero padding,
            // unlike the "00" of the ended case.
            long minute = (cdown / 60 % 60);  //分钟
            long second = (cdown / 1 % 60);  //秒
            holder.minute.setText(minute + "");
            holder.second.setText(second + "");

            //是否可抢
            if (activity.canUse) {
                holder.grab.setEnabled(true);
                holder.grab.setBackgroundResource(R.drawable.shape_circle_red);
            } else {
                holder.grab.setEnabled(false);
                holder.grab.setBackgroundResource(R.drawable.shape_circle_grey);
            }
        }

        return convertView;
    }

}
