/*
 * Feeds a list of ActiveBean entries to a list view and adds one trailing entry with mid -1. Row
 * views are reused. Each row shows the title, an optional tag and a bottom line, and gets an
 * ActiveItemClickListener that opens either the past-theme list or one activity.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.ActiveBean;
import com.beldalin.ttsldriver.util.StringUtils;

import java.util.List;

class ActiveListAdapter extends BaseAdapter { // 活动适配器
    final DriverHelpActivity helpActivity;
    private List<ActiveBean> items;
    private Activity context;

    /**
     * The entry is appended to the list passed in, not to a copy, so the caller's list gains it
     * too. Building a second adapter over the same list appends a second one.
     */
    public ActiveListAdapter(DriverHelpActivity instance, Activity context, List items) {
        super();
        this.helpActivity = instance;
        this.context = context;
        this.items = items;
        // 末尾追加“更多精彩”入口
        ActiveBean more = new ActiveBean();
        more.setTl("更多精彩");
        more.setMid(-1);
        items.add(more);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = context.getLayoutInflater().inflate(R.layout.driver_help_tag_item, null);
        }

        ActiveBean cur = items.get(position);
        TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        TextView tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
        View line_right = convertView.findViewById(R.id.line_right);
        View line_bototm = convertView.findViewById(R.id.line_bottom);


        if (cur.getMid() == -1) {
            tv_title.setText(cur.getTl());
        } else {
            tv_title.setText(cur.getTl());
        }

        // The tag is hidden when the mark is blank and set otherwise, so a recycled row never
        // keeps the previous row's tag.
        if (StringUtils.isBlank(cur.getMark())) {
            tv_tag.setVisibility(View.GONE);
        } else {
            tv_tag.setVisibility(View.VISIBLE);
            tv_tag.setText(cur.getMark());
        }

        //若是偶数，最后两个去掉的底线，奇数去掉最后一个
        if ((items.size() % 2 == 0 && position < items.size() - 2) || ((items.size() % 2 != 0 && position < items.size() - 1))) {
            line_bototm.setVisibility(View.VISIBLE);
        } else {
            line_bototm.setVisibility(View.GONE);
        }
        // A fresh listener is attached on each bind, so a recycled row opens the bean it now
        // shows.
        convertView.setOnClickListener(new ActiveItemClickListener(this, cur));
        return convertView;
    }


}
