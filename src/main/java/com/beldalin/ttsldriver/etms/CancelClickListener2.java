/*
 * Resets the shared image-selection state in SelectedImages when the photo dialog's cancel action
 * fires. It then opens ImageGridActivity for result with request code 1000, passing every image
 * gathered from the activity's dataList entries as the "imagelist" extra and theType 1.
 */
package com.beldalin.ttsldriver.etms;

import android.content.Intent;

import com.beldalin.ttsldriver.etms.chooseimageview.ImageGridActivity;
import com.beldalin.ttsldriver.etms.chooseimageview.SelectedImages;
import com.beldalin.ttsldriver.etms.dialog.PhotoCancelCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class CancelClickListener2 implements PhotoCancelCallback {
    final UpdateEventActivity activity;

    CancelClickListener2(UpdateEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancleClick() {
        // The static selection is cleared first so the grid opens with nothing picked and a loaded
        // count of zero.
        SelectedImages.bitmaps.clear();
        SelectedImages.selectedItems.clear();
        SelectedImages.loadedCount = 0;

        Intent intent = new Intent(activity.mActivity, ImageGridActivity.class);

        List item_list = new ArrayList<>();

        for (int i = 0; i < activity.dataList.size(); i++) {
            item_list.addAll(activity.dataList.get(i).imageList);
        }

        intent.putExtra("imagelist", (Serializable) item_list);
        intent.putExtra("theType", 1);
        activity.mActivity.startActivityForResult(intent, 1000);

    }
}
