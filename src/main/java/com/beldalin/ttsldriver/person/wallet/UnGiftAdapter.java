/*
 * Binds UnGiftBean rows for UnGiftFragment through BaseListAdapter's convert hook, showing name,
 * reason, time and an optional end time. A selection icon appears only for items whose tp is
 * non-zero. Selection works only while the fragment's padId is empty, and in that case each row
 * gets an UnGiftClickListener.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.UnGiftBean;
import com.beldalin.ttsldriver.util.BaseListAdapter;

import java.util.List;

class UnGiftAdapter extends BaseListAdapter<UnGiftBean> {
    private Activity activity;
    private List<UnGiftBean> items;
    final UnGiftFragment owner;

    public UnGiftAdapter(UnGiftFragment owner, Activity activity, List data, int resource) {
        super(activity, data, resource);
        this.owner = owner;
        this.activity = activity;
        this.items = data;
    }

    @Override
    public void convert(com.beldalin.ttsldriver.util.ViewHolder holder, UnGiftBean obj) {
        TextView tvName = holder.getConvertView().findViewById(R.id.tv_name);
        TextView tvReason = holder.getConvertView().findViewById(R.id.tv_reason);
        TextView tvTime = holder.getConvertView().findViewById(R.id.tv_time);
        LinearLayout endTimelayout = holder.getConvertView().findViewById(R.id.end_time_lay);
        TextView tvEndtTime = holder.getConvertView().findViewById(R.id.tv_endtime);
        ImageView ivChoose = holder.getConvertView().findViewById(R.id.iv_choose);
        // The end-time row shows only for a non-null, non-empty Etm; the start time is set in both
        // branches.
        if (obj.getEtm() != null && !"".equals(obj.getEtm())){
            tvTime.setText(obj.getTm());
            tvEndtTime.setText(obj.getEtm());
            endTimelayout.setVisibility(View.VISIBLE);
        }else {
            tvTime.setText(obj.getTm());
            endTimelayout.setVisibility(View.GONE);
        }
        // INVISIBLE, unlike GONE, keeps the icon's space for items with tp 0.
        if (obj.getTp() == 0){
            ivChoose.setVisibility(View.INVISIBLE);
        }else {
            ivChoose.setVisibility(View.VISIBLE);
        }
        tvReason.setText(obj.getReason());
        tvName.setText(obj.getRedna());
        // With a padId set, the icon is removed with GONE whatever tp is, and no click listener is
        // attached here.
        if (TextUtils.isEmpty(owner.padId)) {
            if (obj.isChecked()){
                ivChoose.setImageResource(R.mipmap.check);
            }else {
                ivChoose.setImageResource(R.mipmap.unchecked);
            }
            holder.getConvertView().setOnClickListener(new UnGiftClickListener(this,obj));
        }else {
            ivChoose.setVisibility(View.GONE);
        }
    }
}
