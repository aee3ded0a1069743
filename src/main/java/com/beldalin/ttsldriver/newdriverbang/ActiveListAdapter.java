/*
 * Binds a list of ActiveBean rows into driver_help_tag_item views for DriverHelpFragment. The
 * constructor appends one extra row with mid -1, so getCount includes it and
 * ActiveItemClickListener routes it on its own path. getView reuses convertView when given, fills
 * the title and optional tag, hides the bottom line for the last rows, and attaches a fresh click
 * listener on each bind.
 */
package com.beldalin.ttsldriver.newdriverbang;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.ActiveBean;
import com.beldalin.ttsldriver.util.StringUtils;

import java.util.List;

class ActiveListAdapter extends BaseAdapter {

    final DriverHelpFragment host;
    private Activity activity;
    private List<ActiveBean> beans;

    public ActiveListAdapter(DriverHelpFragment host, Activity activity,
                             List beans) {
        super();
        this.host = host;
        this.activity = activity;
        this.beans = beans;

        // The extra row is added to the caller's own list object, so that list's size grows by
        // one.
        ActiveBean ab = new ActiveBean();
        ab.setTl("更多精彩");
        ab.setMid(-1);
        this.beans.add(ab);

    }

    public int getCount() {
        return beans.size();
    }

    public Object getItem(int position) {
        return beans.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {


        View view;
        if (convertView == null) {
            view = activity.getLayoutInflater().inflate(
                    R.layout.driver_help_tag_item, null);

        } else {
            view = convertView;
        }

        ActiveBean bean = beans.get(position);
        TextView mTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView mTag = (TextView) view.findViewById(R.id.tv_tag);
        View mRightVirtual = view.findViewById(R.id.line_right);
        View mBottomVirtual = view.findViewById(R.id.line_bottom);
        if (bean.getMid() == -1) {
            mTitle.setText(bean.getTl());
        } else {
            mTitle.setText(bean.getTl());
        }
        // A blank mark hides the tag. Because convertView is reused, both branches must set
        // visibility.
        if (StringUtils.isBlank(bean.getMark())) {
            mTag.setVisibility(View.GONE);
        } else {
            mTag.setVisibility(View.VISIBLE);
            mTag.setText(bean.getMark());
        }

        // Hides the bottom line for the last two positions when the size is even and only for the
        // last when it is odd. For example, size 6 hides positions 4 and 5, and size 5 hides
        // position 4. The size includes the appended row.
        if (beans.size() % 2 == 0 && position >= (beans.size() - 2) || beans.size() % 2 != 0 && position >= beans.size()-1) {
            mBottomVirtual.setVisibility(View.GONE);
        } else {
            mBottomVirtual.setVisibility(View.VISIBLE);
        }
        view.setOnClickListener(new ActiveItemClickListener(this, bean));


        return view;
    }

}
