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

class AcceptGoodsAdapter2 extends BaseAdapter {
    final TaskorderDetailActivity owner;

    private Activity activity;
    private List<OrderGoods> goods;

    public AcceptGoodsAdapter2(TaskorderDetailActivity owner, Activity a, List d) {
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
        RouteViewHolder holder;
        if (view == null) {
            vi = this.activity.getLayoutInflater().inflate(R.layout.activity_acceptgoods_listitem,
                    null);
            holder = new RouteViewHolder(this);
            holder.titleText = (TextView) vi.findViewById(R.id.the_line_tv);

            // 货物信息
            holder.valueText = (TextView) vi.findViewById(R.id.goods_num);
            holder.subText = (TextView) vi.findViewById(R.id.goods_name_tv);
            // 货物数量
            holder.row1 = (LinearLayout) vi.findViewById(R.id.count_lay);
            holder.statusText = (TextView) vi.findViewById(R.id.goods_count_tv);
            // 货物重量
            holder.row2 = (LinearLayout) vi.findViewById(R.id.weight_lay);
            holder.dateText = (TextView) vi.findViewById(R.id.goods_weight_tv);
            // 货物面积、体积
            holder.row3 = (LinearLayout) vi.findViewById(R.id.volume_lay);
            holder.countText = (TextView) vi.findViewById(R.id.goods_volume_tv);

            // 备注信息
            holder.row4 = (LinearLayout) vi.findViewById(R.id.remark_lay);
            holder.tagText = (TextView) vi.findViewById(R.id.remark_tv);

            vi.setTag(holder);
        } else {
            holder = (RouteViewHolder) vi.getTag();
        }

        if (pos == 0) {
            holder.titleText.setVisibility(View.GONE);
        } else {
            holder.titleText.setVisibility(View.VISIBLE);
        }

        OrderGoods orderGoods = goods.get(pos);

        String goodsName = "货物" + (pos + 1) + "：";

        // 货物总信息
        holder.valueText.setText(goodsName);
        holder.subText.setText(orderGoods.getGoodName());
        // 货物数量
        holder.row1.setVisibility(View.VISIBLE);
        if (owner.isSignOrArr == 1) {
            holder.statusText.setText(orderGoods.getTotalNumber() + "," + "已签收" + orderGoods.getSignNumber());
        } else if (owner.isSignOrArr == 2) {
            holder.statusText.setText("预计" + orderGoods.getTotalNumber() + "," + "实际" + orderGoods.getSignNumber());
        } else {
            holder.statusText.setText("预计" + orderGoods.getTotalNumber() + "," + "实际" + orderGoods.getSignNumber());
        }
        // 货物重量
        holder.row2.setVisibility(View.VISIBLE);
        if (owner.isSignOrArr == 1) {
            holder.dateText.setText(orderGoods.getTotalWeight() + "吨" + "," + "已签收" + orderGoods.getSignWeight() + "吨");
        } else if (owner.isSignOrArr == 2) {
            holder.dateText.setText("预计" + orderGoods.getTotalWeight() + "吨" + "," + "实际" + orderGoods.getSignWeight() + "吨");
        } else {
            holder.dateText.setText("预计" + orderGoods.getTotalWeight() + "吨" + "," + "实际" + orderGoods.getSignWeight() + "吨");
        }
        // 货物面积、体积
        holder.row3.setVisibility(View.VISIBLE);
        if (owner.isSignOrArr == 1) {
            holder.countText.setText(orderGoods.getTotalVolume() + "m²" + "," + "已签收" + orderGoods.getSignVolume() + "m³");
        } else if (owner.isSignOrArr == 2) {
            holder.countText.setText("预计" + orderGoods.getTotalVolume() + "m²" + "," + "实际" + orderGoods.getSignVolume() + "m³");
        } else {
            holder.countText.setText("预计" + orderGoods.getTotalVolume() + "m²" + "," + "实际" + orderGoods.getSignVolume() + "m³");
        }

        // 备注
        String remark = orderGoods.getSignRemark();
        holder.row4.setVisibility(View.VISIBLE);
        holder.tagText.setText(remark);

        return vi;

    }

}
