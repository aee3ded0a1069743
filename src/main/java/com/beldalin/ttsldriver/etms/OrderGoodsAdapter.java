/*
 * Supplies list rows for a list of OrderGoods shown by TaskorderDetailActivity, inflating
 * activity_acceptgoods_listitem and caching its views in an OrderGoodsViewHolder stored as the
 * row's tag. Each row shows a numbered label, the goods name, count, weight and volume lines, and
 * the sign remark. The wording of the count, weight and volume lines depends on the owner's
 * isSignOrArr field. Positions also serve as item ids.
 */
package com.beldalin.ttsldriver.etms;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.etms.model.OrderGoods;

import java.util.List;

class OrderGoodsAdapter extends BaseAdapter {
    /**
     * The owner's isSignOrArr is read on every getView, so a change to it appears only once rows
     * are bound again, for example after notifyDataSetChanged.
     */
    final TaskorderDetailActivity owner;

    private Activity activity;
    private List<OrderGoods> goods;

    /**
     * The list d is stored as given, so later changes to it reach the adapter. It must hold
     * OrderGoods, because getView treats each element as one.
     */
    public OrderGoodsAdapter(TaskorderDetailActivity owner, Activity a, List d) {
        super();
        this.owner = owner;
        this.activity = a;
        goods = d;
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int pos) {
        return goods.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {

        View vi = view;
        OrderGoodsViewHolder holder;
        // Views are looked up only when a new row is inflated; a recycled view already carries its
        // holder as the tag. Every field below is set again for each position, so reused rows
        // never show stale values.
        if (view == null) {
            vi = this.activity.getLayoutInflater().inflate(R.layout.activity_acceptgoods_listitem,
                    null);
            holder = new OrderGoodsViewHolder(this);
            holder.lineText = (TextView) vi.findViewById(R.id.the_line_tv);

            // 货物信息
            holder.goodsNumText = (TextView) vi.findViewById(R.id.goods_num);
            holder.goodsNameText = (TextView) vi.findViewById(R.id.goods_name_tv);
            // 货物数量
            holder.countLayout = (LinearLayout) vi.findViewById(R.id.count_lay);
            holder.countText = (TextView) vi.findViewById(R.id.goods_count_tv);
            // 货物重量
            holder.weightLayout = (LinearLayout) vi.findViewById(R.id.weight_lay);
            holder.weightText = (TextView) vi.findViewById(R.id.goods_weight_tv);
            // 货物面积、体积
            holder.volumeLayout = (LinearLayout) vi.findViewById(R.id.volume_lay);
            holder.volumeText = (TextView) vi.findViewById(R.id.goods_volume_tv);

            // 备注信息
            holder.remarkLayout = (LinearLayout) vi.findViewById(R.id.remark_lay);
            holder.remarkText = (TextView) vi.findViewById(R.id.remark_tv);

            vi.setTag(holder);
        } else {
            holder = (OrderGoodsViewHolder) vi.getTag();
        }

        // The separator line is hidden above the first row only.
        if (pos == 0) {
            holder.lineText.setVisibility(View.GONE);
        } else {
            holder.lineText.setVisibility(View.VISIBLE);
        }

        OrderGoods orderGoods = goods.get(pos);

        // Labels are one-based: position 0 is labelled 货物1：.
        String goodsName = "货物" + (pos + 1) + "：";

        // 货物总信息
        holder.goodsNumText.setText(goodsName);
        holder.goodsNameText.setText(orderGoods.getGoodName());
        // 货物数量
        holder.countLayout.setVisibility(View.VISIBLE);
        // Value 1 shows the total together with the signed amount; 2 and every other value use the
        // same estimated-versus-actual form, so the last two branches give identical text.
        if (owner.isSignOrArr == 1) {
            holder.countText.setText(orderGoods.getTotalNumber() + "," + "已签收" + orderGoods.getSignNumber());
        } else if (owner.isSignOrArr == 2) {
            holder.countText.setText("预计" + orderGoods.getTotalNumber() + "," + "实际" + orderGoods.getSignNumber());
        } else {
            holder.countText.setText("预计" + orderGoods.getTotalNumber() + "," + "实际" + orderGoods.getSignNumber());
        }
        // 货物重量
        holder.weightLayout.setVisibility(View.VISIBLE);
        if (owner.isSignOrArr == 1) {
            holder.weightText.setText(orderGoods.getTotalWeight() + "吨" + "," + "已签收" + orderGoods.getSignWeight() + "吨");
        } else if (owner.isSignOrArr == 2) {
            holder.weightText.setText("预计" + orderGoods.getTotalWeight() + "吨" + "," + "实际" + orderGoods.getSignWeight() + "吨");
        } else {
            holder.weightText.setText("预计" + orderGoods.getTotalWeight() + "吨" + "," + "实际" + orderGoods.getSignWeight() + "吨");
        }
        // 货物面积、体积
        holder.volumeLayout.setVisibility(View.VISIBLE);
        if (owner.isSignOrArr == 1) {
            // In every branch the total volume carries the m² unit and the signed volume carries
            // m³.
            holder.volumeText.setText(orderGoods.getTotalVolume() + "m²" + "," + "已签收" + orderGoods.getSignVolume() + "m³");
        } else if (owner.isSignOrArr == 2) {
            holder.volumeText.setText("预计" + orderGoods.getTotalVolume() + "m²" + "," + "实际" + orderGoods.getSignVolume() + "m³");
        } else {
            holder.volumeText.setText("预计" + orderGoods.getTotalVolume() + "m²" + "," + "实际" + orderGoods.getSignVolume() + "m³");
        }

        // 备注
        String remark = orderGoods.getSignRemark();
        holder.remarkLayout.setVisibility(View.VISIBLE);
        holder.remarkText.setText(remark);

        return vi;

    }

}
