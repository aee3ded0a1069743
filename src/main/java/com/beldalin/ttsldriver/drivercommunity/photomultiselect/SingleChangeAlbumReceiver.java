/*
 * Reacts to a "change_album" broadcast by switching the single-select grid to the album that
 * AlbumLoader now holds. It sets the title, refills the shared photos list and redraws the grid.
 */
package com.beldalin.ttsldriver.drivercommunity.photomultiselect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 切换相册：显示AlbumLoader的当前相册
 */
class SingleChangeAlbumReceiver extends BroadcastReceiver {
    final PhotoSingleSelectActivity activity;

    SingleChangeAlbumReceiver(PhotoSingleSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("change_album".equals(intent.getAction()) && activity.adapter != null) {
            activity.currentAlbum = AlbumLoader.getCurrentAlbum();
            activity.titleView.setText(activity.currentAlbum.getName());
            // The same list is cleared and refilled instead of being replaced, because
            // SinglePhotoGridAdapter reads activity.photos on every call.
            activity.photos.clear();
            activity.photos.addAll(activity.currentAlbum.getPhotos());
            activity.adapter.notifyDataSetChanged();
        }
    }
}
