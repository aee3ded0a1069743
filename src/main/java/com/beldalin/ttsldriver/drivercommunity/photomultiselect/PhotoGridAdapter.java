/*
 * Grid adapter over the host's photos list that toggles selection on tap. onClick edits the
 * selectedPhotos list and the selectedNum counter shared on the activity, and it refuses to add a
 * photo once selectedNum reaches 9. After each change it updates the OK label and redraws.
 * Thumbnails come from BitmapCache, or from ThumbnailLoader when the cache has none.
 */
package com.beldalin.ttsldriver.drivercommunity.photomultiselect;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.ToastUtils;

/**
 * 多选相册的照片格子：点击勾选/取消，连同已选的照片最多9张
 */
class PhotoGridAdapter extends BaseAdapter implements View.OnClickListener {
    final PhotoMultiSelectActivity activity;
    private final int itemSize;

    PhotoGridAdapter(PhotoMultiSelectActivity activity) {
        this.activity = activity;
        // Three square cells fit per row after 12dp is taken off the screen width. For instance,
        // if 12dp is 36px on a 1080px screen, each cell is (1080 - 36) / 3 = 348px.
        this.itemSize = (activity.getScreenWidth() - activity.dpToPx(activity, 12)) / 3;
        // Called in the constructor so the label reflects photos already selected before the grid
        // opens.
        updateOkView();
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
        }
        PhotoItem item = activity.photos.get(position);
        showThumbnail((ImageView) convertView.findViewById(R.id.img_photo), item.getPath(), itemSize, activity.pending);
        ImageView check = (ImageView) convertView.findViewById(R.id.img_check);
        check.setImageResource(item.isSelected() ? R.mipmap.selected : R.mipmap.unselected);
        // The row's item is tagged on the cell so the shared onClick can find which photo was
        // tapped.
        convertView.setTag(R.id.img_photo, item);
        convertView.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        PhotoItem item = (PhotoItem) v.getTag(R.id.img_photo);
        if (item.isSelected()) {
            item.setSelected(false);
            activity.selectedPhotos.remove(item);
            activity.selectedNum--;
        } else if (activity.selectedNum >= 9) {
            ToastUtils.show("最多只能选择9张图片");
            return;
        } else {
            item.setSelected(true);
            activity.selectedPhotos.add(item);
            activity.selectedNum++;
        }
        updateOkView();
        notifyDataSetChanged();
    }

    private void updateOkView() {
        TextView okView = activity.okView;
        // The label shows the count from selectedPhotos, so three picked gives 完成(3); with none
        // picked it shows plain 完成.
        okView.setText(activity.selectedPhotos.isEmpty() ? "完成" : "完成(" + activity.selectedPhotos.size() + ")");
    }

    /**
     * 缩略图：先取缓存，没有则交给ThumbnailLoader（滑动中暂缓）
     */
    static void showThumbnail(ImageView image, String path, int size, boolean pending) {
        image.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        image.setTag(path);
        Bitmap bitmap = BitmapCache.getInstance().getBitmap(path);
        if (bitmap != null) {
            image.setImageBitmap(bitmap);
        } else {
            // Clearing the bitmap keeps a recycled cell from showing the previous photo until the
            // new one loads.
            image.setImageBitmap(null);
            ThumbnailLoader.getInstance().load(image, path, pending);
        }
    }
}
