/*
 * Lists post type options from maps with id and content keys, and highlights the one whose id
 * equals activity.selectId. Cells are recycled through a TypeViewHolder kept in the view tag. Each
 * bind attaches a fresh TypeItemClickListener, which writes selectId and refreshes this adapter
 * through the activity. getItem and getItemId carry no data.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;

import java.util.ArrayList;
import java.util.Map;

public class TypeGridAdapter extends BaseAdapter {

    private ArrayList<Map<String, String>> types;
    private LayoutInflater inflater;
    final PublishDynamicActivity activity;

    public TypeGridAdapter(PublishDynamicActivity activityArg, Context context,
                           ArrayList types) {
        super();
        activity = activityArg;
        inflater = LayoutInflater.from(context);
        this.types = types;
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0L;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        TypeViewHolder holder = null;
        final Map item = types.get(i);
        if (view == null) {
            view = inflater.inflate(R.layout.type_griditem, viewgroup, false);
            holder = new TypeViewHolder(this);
            holder.label = (TextView) view.findViewById(R.id.content_tv);
            view.setTag(holder);
        } else {
            holder = (TypeViewHolder) view.getTag();
        }

        // A selectId of -1 means nothing is chosen, so every cell gets the plain style.
        if ("-1".equals(activity.selectId)) {
            holder.label.setBackgroundResource(R.drawable.fill_content_typegrid1);
            holder.label.setTextColor(activity.getResources().getColor(R.color.black_two));
        } else {
            // Both branches restyle the label explicitly, because a recycled view still carries
            // the look of the cell it last showed.
            if (item.get("id").toString().equals(activity.selectId)) {
                holder.label.setBackgroundResource(R.drawable.fill_content_typegrid2);
                holder.label.setTextColor(activity.getResources().getColor(R.color.white));
            } else {
                holder.label.setBackgroundResource(R.drawable.fill_content_typegrid1);
                holder.label.setTextColor(activity.getResources().getColor(R.color.black_two));
            }
        }
        holder.label.setText((CharSequence) item.get("content"));
        // A new listener is attached on each bind, capturing this position's map and holder.
        holder.label.setOnClickListener(new TypeItemClickListener(this, item, holder));
        return view;
    }
}
