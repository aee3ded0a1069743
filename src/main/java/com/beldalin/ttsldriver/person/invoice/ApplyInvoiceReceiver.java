/*
 * Receives broadcasts for the invoice application screen. A single-select result tagged for this
 * screen passes each selected photo path to the activity's showPhoto, and "APPLY_INVOICE_OK"
 * finishes the activity.
 */
package com.beldalin.ttsldriver.person.invoice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beldalin.ttsldriver.drivercommunity.photomultiselect.AlbumLoader;
import com.beldalin.ttsldriver.drivercommunity.photomultiselect.PhotoItem;

import java.util.List;

class ApplyInvoiceReceiver extends BroadcastReceiver {
    final ApplyInvoiceActivity activity;

    ApplyInvoiceReceiver(ApplyInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both the action and the "flag" extra must match, so picks made for other screens are
        // ignored here.
        if ("SINGLE_SELECT_OK".equals(intent.getAction())
                && "AplayInvoiceActivity".equals(intent.getStringExtra("flag"))) {

            // The selection is read from AlbumLoader's static method, not from the intent's
            // extras.
            List<PhotoItem> photoItems = AlbumLoader.getSelectedPhotos();
            int len = photoItems.size();
            for (int i = 0; i < len; i++) {
                PhotoItem item = photoItems.get(i);
                activity.showPhoto(item.getPath());
            }
        } else if ("APPLY_INVOICE_OK".equals(intent.getAction())) {
            activity.finish();
        }
    }
}
