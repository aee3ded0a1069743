/*
 * Receives the broadcast sent when photos are picked from the album and hands each picked path to
 * the authentication screen for display.
 */
package com.beldalin.ttsldriver.register;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beldalin.ttsldriver.drivercommunity.photomultiselect.AlbumLoader;
import com.beldalin.ttsldriver.drivercommunity.photomultiselect.PhotoItem;

import java.util.List;

class SelectResultReceiver extends BroadcastReceiver {
    final AuthenticActivity activity;

    SelectResultReceiver(AuthenticActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both the action and a "flag" extra of "AuthenticActivity" must match, so selections made
        // for other screens are ignored.
        if ("SINGLE_SELECT_OK".equals(intent.getAction())) {
            String flag = intent.getStringExtra("flag");
            if ("AuthenticActivity".equals(flag)) {
                // The photos come from AlbumLoader's shared selection, not from the intent; an
                // empty list shows nothing.
                List<PhotoItem> photo = AlbumLoader.getSelectedPhotos();
                int size = photo.size();
                for (int i = 0; i < size; i++) {
                    PhotoItem item = photo.get(i);
                    activity.showPhoto(item.getPath());
                }
            }
        }
    }
}
