/*
 * Fills the single-select grid from the activity's photos list, one square cell per photo at a
 * third of the screen width. Tapping a cell makes that photo the only entry in selectedPhotos,
 * broadcasts SINGLE_SELECT_OK with the activity's flag, and closes the screen with the pop-out
 * animation.
 */
package com.beldalin.ttsldriver.drivercommunity.photomultiselect;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.beldalin.ttsldriver.R;

/**
 * 单选相册的照片格子：点击即选中，广播SINGLE_SELECT_OK（带调用方的flag）并关闭
 */
class SinglePhotoGridAdapter extends BaseAdapter implements View.OnClickListener {
    final PhotoSingleSelectActivity activity;
    private final int itemSize;

    SinglePhotoGridAdapter(PhotoSingleSelectActivity activity) {
        this.activity = activity;
        // Cell size for three columns. For example, a 1080-pixel-wide screen gives 360-pixel
        // thumbnails, and integer division drops any remainder.
        this.itemSize = activity.getScreenWidth() / 3;
    }

    @Override
    public int getCount() {
        return activity.photos.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.photo_select_item, parent, false);
            // The check mark is hidden only when the cell is inflated, because single select never
            // shows it and recycled cells keep it hidden.
            convertView.findViewById(R.id.img_check).setVisibility(View.GONE);
        }
        PhotoItem item = activity.photos.get(position);
        PhotoGridAdapter.showThumbnail((ImageView) convertView.findViewById(R.id.img_photo), item.getPath(), itemSize,
                activity.pending);
        // The photo is stored on the cell and rewritten on each bind, so onClick gets the photo
        // now shown even in a recycled cell.
        convertView.setTag(R.id.img_photo, item);
        convertView.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        PhotoItem item = (PhotoItem) v.getTag(R.id.img_photo);
        // Clearing before adding leaves exactly one selected photo. The broadcast goes out before
        // finish.
        activity.selectedPhotos.clear();
        activity.selectedPhotos.add(item);
        activity.sendBroadcast(new Intent("SINGLE_SELECT_OK").putExtra("flag", activity.flag));
        activity.finish();
        activity.overridePendingTransition(R.anim.empty_anim, R.anim.pop_window_out);
    }
}
