/*
 * Runs when the cancel action of the receipt screen's photo dialog is picked. It clears the shared
 * selected-image state (bitmaps, paths, loaded count and ImageSaver cache) and reopens the image
 * grid. The grid receives the combined images of all dataList entries, along with type 2 and the
 * waybill, plan and sequence numbers, and its result comes back under request code 1.
 */
package com.beldalin.ttsldriver.etms;

import android.content.Intent;

import com.beldalin.ttsldriver.etms.chooseimageview.ImageGridActivity;
import com.beldalin.ttsldriver.etms.chooseimageview.ImageSaver;
import com.beldalin.ttsldriver.etms.chooseimageview.SelectedImages;
import com.beldalin.ttsldriver.etms.dialog.PhotoCancelCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class CancelImageListener implements PhotoCancelCallback {

    final CallBackOrderActivity activity;

    CancelImageListener(CallBackOrderActivity callBackOrderActivity) {
        activity = callBackOrderActivity;
    }

    @Override
    public void onCancleClick() {
        SelectedImages.bitmaps.clear();
        SelectedImages.paths.clear();
        SelectedImages.loadedCount = 0;
        ImageSaver.clearCache();
        Intent localIntent = new Intent(activity, ImageGridActivity.class);
        List localList = new ArrayList();
        int i = 0;
        // Appends each dataList entry's imageList in order and leaves once the index reaches the
        // list size; an empty dataList sends an empty list.
        while (true) {
            if (i >= activity.dataList.size())
                ;
            else {
                localList.addAll(activity.dataList.get(i).imageList);
                i++;
                continue;
            }
            // The ArrayList is passed as a Serializable extra, so each image entry in it must be
            // serializable too.
            localIntent.putExtra("imagelist", (Serializable) localList);
            localIntent.putExtra("theType", 2);
            localIntent.putExtra("waybillno", activity.waybillno);
            localIntent.putExtra("planNo", activity.planNo);
            localIntent.putExtra("sequenceNO", activity.sequenceNO);
            activity.startActivityForResult(localIntent, 1);
            return;
        }

    }
}
