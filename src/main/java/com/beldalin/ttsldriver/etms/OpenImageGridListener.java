/*
 * Click handler in the photo popup that opens the image grid with every image collected so far. It
 * joins the imageList of each entry in the popup activity's dataList, passes the result as
 * "imagelist", starts the grid with request code 2 and then closes the popup.
 */
package com.beldalin.ttsldriver.etms;

import android.content.Intent;
import android.view.View;

import com.beldalin.ttsldriver.etms.chooseimageview.ImageGridActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class OpenImageGridListener implements android.view.View.OnClickListener {

    final PhotoPopupWindow dialog;
    final AcceptGoodsEditActivity activity;

    OpenImageGridListener(PhotoPopupWindow photoPopupWindow, AcceptGoodsEditActivity acceptGoodsEditActivity) {
        dialog = photoPopupWindow;
        activity = acceptGoodsEditActivity;
    }

    public void onClick(View paramView) {
        List localList = new ArrayList();
        int i = 0;
        // Leaves once the index reaches the size of dataList; an empty dataList sends an empty
        // list.
        while (true) {
            if (i >= dialog.activity.dataList.size())
                ;
            else {
                localList.addAll(dialog.activity.dataList.get(i).imageList);
                i++;
                continue;
            }
            // Uses the popup's own activity, not the activity field given to this listener.
            Intent localIntent = new Intent(dialog.activity, ImageGridActivity.class);
            localIntent.putExtra("imagelist", (Serializable) localList);
            dialog.activity.startActivityForResult(localIntent, 2);
            dialog.dismiss();
            return;
        }

    }

}
