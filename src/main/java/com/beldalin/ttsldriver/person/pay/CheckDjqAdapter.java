/*
 * Adapter over CheckDaijinquanActivity.checkList. Each row shows a voucher's name, value, validity
 * range and remark, with a check mark on the voucher whose redid equals activity.checkedId.
 * Tapping a row writes checkedId and money on the activity and redraws, so at most one voucher is
 * marked.
 */
package com.beldalin.ttsldriver.person.pay;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.CheckDjqBean;

/**
 * 代金券单选：选中一张即用其金额，再点一次取消
 */
class CheckDjqAdapter extends BaseAdapter {
    final CheckDaijinquanActivity activity;

    CheckDjqAdapter(CheckDaijinquanActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.checkList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.checkList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when there is one and inflates only when needed.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.checkdjq_item, parent, false);
        }
        final CheckDjqBean bean = activity.checkList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getRedna());
        ((TextView) convertView.findViewById(R.id.tv_money)).setText(bean.getRealvalue() + "元");
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(bean.getTm() + " 至 " + bean.getEtm());
        ((TextView) convertView.findViewById(R.id.tv_remark)).setText(bean.getRemark());
        // INVISIBLE keeps the mark's space, so rows line up whether they are checked or not.
        convertView.findViewById(R.id.img_check).setVisibility(
                bean.getRedid() == activity.checkedId ? View.VISIBLE : View.INVISIBLE);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the checked voucher clears the choice (checkedId 0, money "0"). Tapping
                // another replaces it: with 5 checked, tapping 8 sets checkedId 8 and money to
                // that voucher's value.
                if (bean.getRedid() == activity.checkedId) {
                    activity.checkedId = 0;
                    activity.money = "0";
                } else {
                    activity.checkedId = bean.getRedid();
                    activity.money = bean.getRealvalue();
                }
                // Redraws every row so the check mark moves to the new choice.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
