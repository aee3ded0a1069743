/*
 * Fills the image-picking grid from a list of file paths. Each cell shows a 120x120 scaled
 * thumbnail. If its path is in SelectedImages.selectedItems, the cell also shows a check mark and
 * its 1-based place in that list.
 */
package com.beldalin.ttsldriver.etms.chooseimageview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.ImageUtils;

import java.util.List;

/**
 * 相册选图的网格：缩略图、勾选标记和勾选的序号
 */
class PhotoAdapter extends BaseAdapter {
    final ImageGridActivity activity;
    private final List<String> paths;

    PhotoAdapter(ImageGridActivity activity, List<String> paths) {
        this.activity = activity;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoItemHolder holder;
        // First use inflates the cell and caches its three widgets in a holder tag, so recycled
        // cells skip the findViewById lookups.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_image_grid, parent, false);
            holder = new PhotoItemHolder(this);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.grid_item_image);
            holder.checkMark = (ImageView) convertView.findViewById(R.id.grid_item_check);
            holder.countText = (TextView) convertView.findViewById(R.id.grid_item_count);
            convertView.setTag(holder);
        } else {
            holder = (PhotoItemHolder) convertView.getTag();
        }
        String path = paths.get(position);
        // The thumbnail is decoded again on every bind, on the thread that calls getView.
        holder.thumbnail.setImageBitmap(ImageUtils.loadScaledBitmap(path, 120.0F, 120.0F));
        // The number shown is the order of selection. For example, the third path picked has index
        // 2 and shows "3". An unselected path gives -1, which hides the mark and clears the text
        // so a reused cell loses its old number.
        int index = SelectedImages.selectedItems.indexOf(path);
        holder.checkMark.setVisibility(index >= 0 ? View.VISIBLE : View.GONE);
        holder.countText.setText(index >= 0 ? String.valueOf(index + 1) : "");
        return convertView;
    }
}
