/*
 * List adapter for PassedThemeListActivity that shows each ActiveBean as a row with an image,
 * title, content and participant count. Rows are recycled through PassedThemeViewHolder tags.
 * Clicking a row opens DynamicActiveActivity for that bean. The adapter holds the caller's list
 * object itself, so rows the activity appends show after notifyDataSetChanged.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.ActiveBean;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

class PassedThemeAdapter extends BaseAdapter {
    final PassedThemeListActivity activity;
    /**
     * The same list object the activity fills; getItems returns it so callers can check whether
     * rows are on screen.
     */
    private List<ActiveBean> items;

    public PassedThemeAdapter(PassedThemeListActivity activity,
                              List<ActiveBean> items) {
        super();
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PassedThemeViewHolder holder;
        if (convertView == null) {
            holder = new PassedThemeViewHolder(activity);
            // Inflated with a null parent, so layout params from the item's root XML are not
            // applied.
            convertView = activity.inflater.inflate(
                    R.layout.passed_theme_list_item, null);
            holder.image = (ImageView) convertView
                    .findViewById(R.id.iv_image);
            holder.title = (TextView) convertView
                    .findViewById(R.id.tv_title);
            holder.content = (TextView) convertView
                    .findViewById(R.id.tv_content);
            holder.count = (TextView) convertView
                    .findViewById(R.id.tv_count);
            convertView.setTag(holder);
        } else {
            holder = (PassedThemeViewHolder) convertView.getTag();
        }
        ActiveBean bean = items.get(position);
        holder.title.setText(bean.getTl());
        holder.content.setText(bean.getRk());
        holder.count.setText("参与人数：" + bean.getCnt() + "人");
        // A new BitmapUtils is built on each bind, with memory and disk caches on and the same
        // default image shown while loading and on failure.
        BitmapUtils bitmapUtils = new BitmapUtils(activity.activity);
        bitmapUtils.configMemoryCacheEnabled(true).configDiskCacheEnabled(true).configDefaultLoadingImage(R.mipmap.sijibang_list_default).configDefaultLoadFailedImage(R.mipmap.sijibang_list_default).configDefaultAutoRotation(true);
        bitmapUtils.display(holder.image, bean.getSpic());
        // The listener captures this row's bean, so a recycled view always opens the item it
        // currently shows.
        convertView.setOnClickListener(new PassedThemeItemClickListener(this, bean));
        return convertView;
    }

    public List<ActiveBean> getItems() {
        return items;
    }

}
