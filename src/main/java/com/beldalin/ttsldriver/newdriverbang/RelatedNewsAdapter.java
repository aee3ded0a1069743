/*
 * Feeds related news rows, each a map of strings, into activity_smallpic_relist_item views for
 * SmallPicActivity. A TopTitleHolder stored as the view tag lets recycled rows skip findViewById.
 * Each bind shows tl as the title and source as the subtitle, and attaches a
 * RelatedNewsClickListener for that map.
 */
package com.beldalin.ttsldriver.newdriverbang;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;

import java.util.List;
import java.util.Map;

/**
 * 相关新闻adapter
 */
class RelatedNewsAdapter extends BaseAdapter {

    final SmallPicActivity owner;
    private Activity activity;
    private List<Map<String, String>> items;

    public RelatedNewsAdapter(SmallPicActivity owner, Activity activity,
                              List items) {
        super();
        this.owner = owner;
        this.activity = activity;
        this.items = items;

    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        // Every map must hold tl and source keys: toString is called on their values below, so a
        // missing key throws.
        final Map<String, String> item = items.get(position);
        TopTitleHolder holder;

        View view;
        // A new view gets its holder filled once here. A recycled convertView relies on the
        // TopTitleHolder tag set in this branch.
        if (convertView == null) {
            view = activity.getLayoutInflater().inflate(
                    R.layout.activity_smallpic_relist_item, null);
            holder = new TopTitleHolder(this);

            holder.titleView = (TextView) view.findViewById(R.id.tv_reltitle);
            holder.subTitleView = (TextView) view
                    .findViewById(R.id.tv_relsource);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (TopTitleHolder) view.getTag();
        }

        // 标题
        holder.titleView.setText(item.get("tl").toString());
        // 副标题
        holder.subTitleView.setText(item.get("source").toString());
        // A new listener on each bind keeps a recycled row pointing at its current map.
        view.setOnClickListener(new RelatedNewsClickListener(this, item));
        return view;
    }

}
