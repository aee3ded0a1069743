/*
 * Receives broadcasts for the gift application screen. A single-select confirmation tagged for
 * this screen passes each selected photo path to the activity, and an invoice-applied broadcast
 * closes the activity.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beldalin.ttsldriver.drivercommunity.photomultiselect.AlbumLoader;
import com.beldalin.ttsldriver.drivercommunity.photomultiselect.PhotoItem;

import java.util.List;

class ApplyGiftReceiver extends BroadcastReceiver {
    final ApplyGiftActivity activity;

    ApplyGiftReceiver(ApplyGiftActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both the action and the "flag" extra must match, so photo selections made for other
        // screens are ignored.
        if("SINGLE_SELECT_OK".equals(intent.getAction()) &&
                "ApplyGiftActivity".equals(intent.getStringExtra("flag"))){
            // The selected photos are read from AlbumLoader's shared selection, not from the
            // intent.
            List<PhotoItem> photoDatas = AlbumLoader.getSelectedPhotos();
            int dataLen = photoDatas.size();
            for(int i=0; i<dataLen; i++){
                PhotoItem item = photoDatas.get(i);
                activity.onPhotoPicked(item.getPath());
            }
        }else if("APPLY_INVOICE_OK".equals(intent.getAction())){
            activity.finish();
        }
    }
}
