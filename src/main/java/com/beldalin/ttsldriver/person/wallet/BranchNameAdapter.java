/*
 * List adapter that shows each branch name from a list of strings as one row and makes the row's
 * text clickable. Rows are recycled through a BranchViewHolder stored as the view tag. Each bind
 * attaches a new BranchSelectListener that carries that row's name.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;

import java.util.List;

/**
 * 分支名适配器,用于显示分支名列表
 * */
class BranchNameAdapter extends BaseAdapter {
    private List<String> branchNames; // 数据集合
    private Activity context;
    final ChooseBranchBankListActivity activity;

    /**
     * The list is kept by reference, so the caller's list backs getCount and getItem directly.
     */
    public BranchNameAdapter(ChooseBranchBankListActivity activity, Activity context, List branchnames) {
        this.activity = activity;
        this.context = context;
        this.branchNames = branchnames;
    }

    @Override
    public int getCount() {

        return branchNames.size();

    }

    @Override
    public Object getItem(int position) {

        return branchNames.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        String branchname = branchNames.get(position);
        BranchViewHolder holder;
        // A row is inflated only when no recycled view is offered; otherwise the holder saved in
        // its tag supplies the TextView without another lookup.
        if (convertView == null) {

            convertView = context.getLayoutInflater().inflate(R.layout.activity_choosebranch_listitem, null);
            holder = new BranchViewHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.content_tv);
            convertView.setTag(holder);

        } else {

            holder = (BranchViewHolder) convertView.getTag();

        }

        
        // Text and listener are reset on every bind, because a recycled row may still carry
        // another position's name and listener.
        holder.nameView.setText(branchname);
        // 设置点击事件
        holder.nameView.setOnClickListener(new BranchSelectListener(this, branchname));

        return convertView;

    }

}
