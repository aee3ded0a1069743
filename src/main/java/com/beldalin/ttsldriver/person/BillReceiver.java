/*
 * Listens for two broadcasts on behalf of the bill detail screen. A complaint-finished broadcast
 * reloads the detail, but only when its billNo extra matches the bill on screen. A multi-select
 * broadcast tagged for MyBillDetailActivity turns each selected photo into a bitmap and adds it to
 * the screen.
 */
package com.beldalin.ttsldriver.person;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.beldalin.ttsldriver.drivercommunity.photomultiselect.AlbumLoader;
import com.beldalin.ttsldriver.drivercommunity.photomultiselect.PhotoItem;
import com.beldalin.ttsldriver.util.BitmapUtils;

import java.util.List;

class BillReceiver extends BroadcastReceiver {
    final MyBillDetailActivity billDetailActivity;

    BillReceiver(MyBillDetailActivity activity) {
        this.billDetailActivity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onReceive(Context context, Intent intent) {
        if ("BILL_COMPLAIN_OK".equals(intent.getAction())) {
            // Calling equals on the shown bill number means a missing billNo extra gives false
            // instead of an exception.
            boolean isComplainedBill = billDetailActivity.billNo.equals(intent
                    .getExtras().getString("billNo"));
            if (isComplainedBill) {// 判断是否为已申诉运单，需进行界面刷新
                billDetailActivity.loadDetail();
            }
        } else if ("MULTI_SELECT_OK".equals(intent.getAction())) {
            // Get extra data included in the Intent
            String flag = intent.getStringExtra("flag");
            if ("MyBillDetailActivity".equals(flag)) {
                // The photos come from AlbumLoader's shared selection; the intent only carries the
                // flag.
                List<PhotoItem> photoList = AlbumLoader.getSelectedPhotos();
                int size = photoList.size();
                for (int i = 0; i < size; i++){
                    PhotoItem photoItem = photoList.get(i);
                    String photoPath = photoItem.getPath();
                    // Each photo is decoded through BitmapUtils with 200 and 200 as its size
                    // arguments and is passed to addPhoto with its original path.
                    Bitmap bmp = BitmapUtils.decodeSampledBitmap(photoPath,200,200);
                    billDetailActivity.addPhoto(bmp,photoPath );
                }
            }
        }
    }

}
