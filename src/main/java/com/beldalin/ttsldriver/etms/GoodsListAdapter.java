/*
 * Binds a list of OrderGoods to rows showing each item's name and its count, weight and volume
 * figures. getView inflates a row once, caches its views in a GoodsItemHolder stored as the view's
 * tag, and then resets and refills them on each bind. The owning TaskorderDetailActivity's
 * isSignOrArr picks how the figures are laid out. With 1, signed amounts are added, damaged and
 * refused amounts appear in the red views, and the remark is shown. With 2 or any other value,
 * only estimated and actual amounts are shown and the remark is hidden.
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

class GoodsListAdapter extends BaseAdapter {
    /**
     * Read on every bind for isSignOrArr, so rows bound after that field changes use the new mode.
     */
    final TaskorderDetailActivity activity;
    /**
     * Supplies the layout inflater for new rows.
     */
    private Activity context;
    /**
     * Held by reference, so getCount and getView follow whatever the caller adds to the list; it
     * must not be null.
     */
    private List<OrderGoods> goodsList;

    public GoodsListAdapter(TaskorderDetailActivity taskorderdetailactivity, Activity mActivity,
                            List<OrderGoods> mList) {
        super();
        activity = taskorderdetailactivity;
        context = mActivity;
        goodsList = mList;
    }
    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so an ID matches an item only while the list order stays
        // the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GoodsItemHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so layout parameters declared on the row's root element
            // are not applied.
            convertView = context.getLayoutInflater().inflate(R.layout.activity_acceptgoods_listitem, null);
            holder = new GoodsItemHolder(this);
            holder.lineNumberTv = (TextView) convertView.findViewById(R.id.the_line_tv);
            holder.goodsNumTv = (TextView) convertView.findViewById(R.id.goods_num);
            holder.goodsNameTv = (TextView) convertView.findViewById(R.id.goods_name_tv);
            holder.countLay = (LinearLayout)convertView.findViewById(R.id.count_lay);
            holder.goodsCountTv = (TextView) convertView.findViewById(R.id.goods_count_tv);
            holder.weightLay = (LinearLayout)convertView.findViewById(R.id.weight_lay);
            holder.goodsWeightTv = (TextView) convertView.findViewById(R.id.goods_weight_tv);
            holder.volumeLay = (LinearLayout)convertView.findViewById(R.id.volume_lay);
            holder.goodsVolumeTv = (TextView) convertView.findViewById(R.id.goods_volume_tv);
            holder.remarkLay = (LinearLayout)convertView.findViewById(R.id.remark_lay);
            holder.remarkTv = (TextView) convertView.findViewById(R.id.remark_tv);
            holder.goodsWeightRedTv = (TextView) convertView.findViewById(R.id.goods_weight_red_tv);
            holder.goodsCountRedTv = (TextView) convertView.findViewById(R.id.goods_count_red_tv);
            holder.goodsVolumeRedTv = (TextView) convertView.findViewById(R.id.goods_volume_red_tv);
            // The tag lets a recycled convertView skip the findViewById lookups above.
            convertView.setTag(holder);
        } else {
            holder = (GoodsItemHolder) convertView.getTag();
        }
        // The line view is hidden for the first row only: position 0 hides it, and positions 1 and
        // up show it.
        if(position == 0){
            holder.lineNumberTv.setVisibility(View.GONE);
        }else{
            holder.lineNumberTv.setVisibility(View.VISIBLE);
        }

        // A recycled row may still show red views from a mode-1 bind, so all three are hidden
        // before the mode checks decide whether to show them.
        holder.goodsWeightRedTv.setVisibility(View.GONE);
        holder.goodsCountRedTv.setVisibility(View.GONE);
        holder.goodsVolumeRedTv.setVisibility(View.GONE);

        OrderGoods orderGoods = goodsList.get(position);
        // Numbering is one-based, so position 0 is labelled 货   物   1：.
        holder.goodsNumTv.setText("货   物   "  + (position + 1) + "：");
        holder.goodsNameTv.setText(orderGoods.getGoodName());

        // The count, weight and volume layouts are shown in every mode.
        holder.countLay.setVisibility(View.VISIBLE);
        if(activity.isSignOrArr == 1) {
            // In mode 1, estimate "10", total "9" and signed "8" produce 预计10，实际9，已签收8. The red
            // view then reads (破损1，拒收0) for damage "1" and deny "0". A null getter result appears
            // as "null" through string concatenation.
            holder.goodsCountTv.setText("预计" + orderGoods.getEstimateNumber() + "，实际" + orderGoods.getTotalNumber() + "，已签收" + orderGoods.getSignNumber());
            holder.goodsCountRedTv.setVisibility(View.VISIBLE);
            holder.goodsCountRedTv.setText("(破损" + orderGoods.getDamageNumber() + "，拒收" + orderGoods.getDenyNumber() + ")");
        }else if(activity.isSignOrArr == 2){
            holder.goodsCountTv.setText("预计" + orderGoods.getEstimateNumber() + "，实际" + orderGoods.getTotalNumber());
        }else{
            holder.goodsCountTv.setText("预计" + orderGoods.getEstimateNumber() + "，实际" + orderGoods.getTotalNumber());
        }


        holder.weightLay.setVisibility(View.VISIBLE);

        if(activity.isSignOrArr == 1) {
            // Weight follows the same three-way pattern, with 吨 after each figure.
            holder.goodsWeightTv.setText("预计" + orderGoods.getEstimateWeight() + "吨，实际" + orderGoods.getTotalWeight() + "吨，已签收" + orderGoods.getSignWeight() + "吨");
            holder.goodsWeightRedTv.setVisibility(View.VISIBLE);
            holder.goodsWeightRedTv.setText("(破损" + orderGoods.getDamageWeight() + "吨，拒收" + orderGoods.getDenyWeight() + "吨)");
        }else if(activity.isSignOrArr == 2){
            holder.goodsWeightTv.setText("预计" + orderGoods.getEstimateWeight() + "吨，实际" + orderGoods.getTotalWeight() + "吨");
        }else{
            holder.goodsWeightTv.setText("预计" + orderGoods.getEstimateWeight() + "吨，实际" + orderGoods.getTotalWeight() + "吨");
        }
        holder.volumeLay.setVisibility(View.VISIBLE);
        if(activity.isSignOrArr == 1) {
            // Volume repeats the pattern with m³ after each figure.
            holder.goodsVolumeTv.setText("预计" + orderGoods.getEstimateVolume() + "m³，实际" + orderGoods.getTotalVolume() + "m³，已签收" + orderGoods.getSignVolume() + "m³");
            holder.goodsVolumeRedTv.setVisibility(View.VISIBLE);
            holder.goodsVolumeRedTv.setText("(破损" + orderGoods.getDamageVolume() + "m³，拒收" + orderGoods.getDenyVolume() + "m³)");
        }else if(activity.isSignOrArr == 2){
            holder.goodsVolumeTv.setText("预计" + orderGoods.getEstimateVolume() + "m³，实际" + orderGoods.getTotalVolume() + "m³");
        }else{
            holder.goodsVolumeTv.setText("预计" + orderGoods.getEstimateVolume() + "m³，实际" + orderGoods.getTotalVolume() + "m³");
        }
        String remark = orderGoods.getSignRemark();

        // The remark row appears only in mode 1, and setText receives the getter's value as it is.
        if(activity.isSignOrArr == 1) {
            holder.remarkLay.setVisibility(View.VISIBLE);
            holder.remarkTv.setText(remark);
        }else if(activity.isSignOrArr == 2){
            holder.remarkLay.setVisibility(View.GONE);
        }else{
            holder.remarkLay.setVisibility(View.GONE);
        }
        return convertView;
    }
}
