/*
 * Handles a header click according to the mediaType fixed at construction. Type 1 plays the
 * activity's video path and type 2 its audio path, both through showLocalVideo. Type 3 opens
 * PhotoActivity for result with request code 5 and an ID extra of 0. Any other value does nothing.
 */
package com.beldalin.ttsldriver.etms;

import android.content.Intent;

import com.beldalin.ttsldriver.etms.chooseimageview.PhotoActivity;
import com.beldalin.ttsldriver.etms.dialog.HeaderClickCallback;

class MediaClickListener implements HeaderClickCallback {
    final UpdateEventActivity activity;
    final int mediaType;

    MediaClickListener(UpdateEventActivity activity, int mediaType) {
        this.activity = activity;
        this.mediaType = mediaType;
    }

    @Override
    public void onHeaderClick() {
        if (mediaType == 1) {
            activity.showLocalVideo(activity.vedio_path);
        } else if (mediaType == 2) {
            activity.showLocalVideo(activity.audio_path);
        } else if (mediaType == 3) {
            Intent intent = new Intent(activity, PhotoActivity.class);
            int item = 0;
            intent.putExtra("ID", item);
            activity.startActivityForResult(intent, 5);
        }
    }
}
