/*
 * Supplies the rows of the loading goods edit list, one for each OrderGoods bean in the list the
 * activity passes in. Each row shows a one-based goods number, the name, the expected count,
 * weight and volume, and an editable actual value for each. A text watcher on each field writes
 * edits back into the bean. When a stored actual value is the string "0", the row shows the
 * expected value instead and also writes that value into the bean.
 */
package com.beldalin.ttsldriver.etms;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.etms.model.OrderGoods;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class LoadingGoodsEditAdapter extends BaseAdapter
{
    final ZhuanghuoEditActivity activity;
    private Activity context;
    private List<OrderGoods> goods;

    /**
     * activity supplies the colours and the text watchers, and context supplies the layout
     * inflater. The list is raw-typed and stored by reference; it must hold only OrderGoods, or
     * the fetch in getView throws ClassCastException.
     */
    public LoadingGoodsEditAdapter(ZhuanghuoEditActivity activity,
            Activity context, List goods)
    {
        this.activity = activity;
        this.context = context;
        this.goods = goods;
    }

    @Override
    public int getCount()
    {
        return this.goods.size();
    }

    @Override
    public Object getItem(int position)
    {
        return this.goods.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The row id is simply the position, so a bean's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        LayoutInflater inflater = context.getLayoutInflater();

        // convertView is replaced by a fresh inflation on every call. Recycled rows are therefore
        // never reused, and each call builds a new holder and new watchers.
        convertView = inflater.inflate(
                R.layout.activity_zhuanghuo_edit_item, null);

        GoodsItemViewHolder holder = new GoodsItemViewHolder(this);

        holder.goodsNumText = (TextView) convertView
                .findViewById(R.id.goods_num);
        holder.goodsNameText = (TextView) convertView
                .findViewById(R.id.goods_name_tv);

        holder.countLayout = (LinearLayout) convertView
                .findViewById(R.id.count_lay);
        holder.countText = (TextView) convertView
                .findViewById(R.id.count_tv);
        holder.countEdit = (EditText) convertView
                .findViewById(R.id.count_edit);
        holder.countTagText = (TextView) convertView
                .findViewById(R.id.count_tag_tv);

        holder.weightLayout = (LinearLayout) convertView
                .findViewById(R.id.weight_lay);
        holder.weightText = (TextView) convertView
                .findViewById(R.id.weight_tv);
        holder.weightEdit = (EditText) convertView
                .findViewById(R.id.weight_edit);
        holder.weightTagText = (TextView) convertView
                .findViewById(R.id.weight_tag_tv);

        holder.volumeLayout = (LinearLayout) convertView
                .findViewById(R.id.volume_lay);
        holder.volumeText = (TextView) convertView
                .findViewById(R.id.volume_tv);
        holder.volumeEdit = (EditText) convertView
                .findViewById(R.id.volume_edit);
        holder.volumeTagText = (TextView) convertView
                .findViewById(R.id.volume_tag_tv);

        holder.remarkEdit = (EditText) convertView
                .findViewById(R.id.remark_edit);
        holder.chooseText = (TextView) convertView
                .findViewById(R.id.choose_tv);
        holder.decText = (TextView) convertView
                .findViewById(R.id.dec_tv);
        holder.chooseLayout = (LinearLayout) convertView
                .findViewById(R.id.choose_lay);
        convertView.setTag(holder);

        OrderGoods orderBean = this.goods.get(position);

        // Numbering is one-based: position 0 is shown as goods 1.
        holder.goodsNumText.setText("货 物 " + (position + 1) + "：");
        holder.goodsNameText.setText(orderBean.getGoodName());

        holder.countText.setText("预计" + orderBean.getTotalNumber());
        holder.countTagText.setText("实际");

        holder.weightText.setText("预计" + orderBean.getTotalWeight());
        holder.weightTagText.setText("实际");

        holder.volumeText.setText("预计" + orderBean.getTotalVolume());
        holder.volumeTagText.setText("实际");

        // The choice area is always hidden here, and all three quantity rows are always shown.
        holder.chooseLayout.setVisibility(View.GONE);

        holder.countLayout.setVisibility(View.VISIBLE);

        // Only the exact string "0" counts as unset. Example: SignNumber "0" with TotalNumber "12"
        // puts 12 in the field and stores "12" as the bean's SignNumber; SignNumber "9" is shown
        // as 9.
        if (!"0".equals(orderBean.getSignNumber()))
        {
            holder.countEdit.setText("" + orderBean.getSignNumber());
        }
        else
        {
            holder.countEdit.setText("" + orderBean.getTotalNumber());
            orderBean.setSignNumber(orderBean.getTotalNumber());
        }

        holder.weightLayout.setVisibility(View.VISIBLE);
        if (!"0".equals(orderBean.getSignWeight()))
        {
            holder.weightEdit.setText("" + orderBean.getSignWeight());
        }
        else
        {
            holder.weightEdit.setText("" + orderBean.getTotalWeight());
            orderBean.setSignWeight(orderBean.getTotalWeight());
        }

        holder.volumeLayout.setVisibility(View.VISIBLE);
        if (!"0".equals(orderBean.getSignVolume()))
        {
            holder.volumeEdit.setText("" + orderBean.getSignVolume());
        }
        else
        {
            holder.volumeEdit.setText("" + orderBean.getTotalVolume());
            orderBean.setSignVolume(orderBean.getTotalVolume());
        }

        // On every bind the remark and choice widgets are enabled and their colours are taken from
        // resources.
        holder.remarkEdit.setEnabled(true);
        holder.remarkEdit
                .setBackgroundResource(R.drawable.fill_content);
        holder.chooseText.setEnabled(true);

        holder.remarkEdit.setHintTextColor(activity.getResources()
                .getColor(R.color.black_text));
        holder.chooseText.setTextColor(activity.getResources().getColor(
                R.color.position_blue));
        holder.decText.setTextColor(activity.getResources().getColor(
                R.color.black_text));

        Map<String, Integer> imgNumMap = new HashMap<String, Integer>();
        // The watchers are attached after the setText calls above, so pre-filling the fields does
        // not trigger them.
        holder.countEdit.addTextChangedListener(new CountTextWatcher(this, orderBean));
        holder.weightEdit.addTextChangedListener(new WeightTextWatcher(this, orderBean));
        holder.volumeEdit.addTextChangedListener(new VolumeTextWatcher(this, orderBean));

        return convertView;
    }
}
