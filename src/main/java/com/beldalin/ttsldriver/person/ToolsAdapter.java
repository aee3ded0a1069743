/*
 * List adapter for ToolsActivity. Each ToolsBean row shows the tool name and an icon loaded from
 * its URL with a default placeholder, and gets a ToolsItemClickListener that decides what a tap
 * opens.
 */
package com.beldalin.ttsldriver.person;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.ToolsBean;
import com.beldalin.ttsldriver.util.BaseListAdapter;
import com.beldalin.ttsldriver.util.ViewHolder;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

class ToolsAdapter extends BaseListAdapter<ToolsBean> {
    /**
     * The owning activity, kept so click handlers can reach its context and session stores.
     */
    final ToolsActivity activity;

    public ToolsAdapter(ToolsActivity activity, Context context, List list, int layoutId) {
        super(context, list, layoutId);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder viewHolder, final ToolsBean t) {
        TextView nameTextView = (TextView) viewHolder.getView(R.id.tv_name);
        ImageView iconImageView = (ImageView) viewHolder.getView(R.id.iv_image);
        nameTextView.setText(t.getToolna());
        // A new BitmapUtils is created for every row bind. Memory and disk caching are turned on
        // so a repeated icon URL can be served from cache.
        BitmapUtils fb = new BitmapUtils(activity.mActivity);
        fb.configMemoryCacheEnabled(true).configDiskCacheEnabled(true);
        fb.configDefaultLoadingImage(R.mipmap.default_tools);
        fb.configDefaultLoadFailedImage(R.mipmap.default_tools);
        fb.display(iconImageView, t.getIconurl());
        // A new listener on each bind ties the click to the bean now shown, since recycled row
        // views are rebound to other items.
        viewHolder.getConvertView().setOnClickListener(new ToolsItemClickListener(this, t));
    }
}
