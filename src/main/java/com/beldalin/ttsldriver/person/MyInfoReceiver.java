/*
 * Broadcast handler for MyInfoFragment that branches on the intent action. Four data-change
 * actions refresh the header, a user-data change refreshes the auth state, and a header change
 * reloads the avatar from the session. A single-photo selection tagged "MyInfoFragment" opens
 * ImageCropActivity, and a new-version action shows the hint. It reads and writes the fragment's
 * fields directly, so the fragment's views must exist when a broadcast arrives.
 */
package com.beldalin.ttsldriver.person;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.drivercommunity.photomultiselect.AlbumLoader;
import com.beldalin.ttsldriver.drivercommunity.photomultiselect.PhotoItem;
import com.beldalin.ttsldriver.jpush.ReceiverListener;
import com.beldalin.ttsldriver.person.headphoto.ImageCropActivity;
import com.beldalin.ttsldriver.util.StringUtils;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

class MyInfoReceiver implements ReceiverListener {
    final MyInfoFragment fragment;

    MyInfoReceiver(MyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each action constant is compared first, so a null action matches nothing and is ignored.
        if ("com.beldalin.ttsldriver.audsChanged".equals(intent.getAction())) {
            fragment.refreshHeader();
        } else if ("com.beldalin.ttsldriver.NEW_GRADPRICE".equals(intent.getAction())) {
            fragment.refreshHeader();
        } else if ("NEW_BILL_NUM".equals(intent.getAction())) {
            fragment.refreshHeader();
        } else if ("com.beldalin.ttsldriver.ORDER_REFRESH".equals(intent.getAction())) {
            fragment.refreshHeader();
        } else if ("com.beldalin.ttsldriver.user_data_change".equals(intent.getAction())) {
            fragment.refreshAuthState();
        } else if ("com.beldalin.ttsldriver.CHANGER_HEADER".equals(intent.getAction())) {
            // fragment.headUrl is refreshed from the session even when empty. PersonInfoCallBack
            // compares against this field before reloading the image.
            fragment.headUrl = fragment.userSession.getLogonBean().getHeadUrl();
            // With an empty URL the current image and hint image are left as they are.
            if (!StringUtils.isEmptyOrNull(fragment.headUrl)) {
                BitmapUtils bitmapUtils = new BitmapUtils(fragment.activity);
                bitmapUtils.configDefaultLoadFailedImage(R.mipmap.default_head).configDefaultLoadingImage(R.mipmap.default_head).configDiskCacheEnabled(true).configMemoryCacheEnabled(true);
                bitmapUtils.display(fragment.headImage, fragment.headUrl);
                fragment.headHintImage.setVisibility(View.GONE);
            }
        } else if ("SINGLE_SELECT_OK".equals(intent.getAction())) {
            // The flag skips selections made for other screens; it matches the tag that
            // AlbumPickListener passes to the picker.
            if ("MyInfoFragment".equals(intent.getStringExtra("flag"))) {
                List<PhotoItem> bitmaps = AlbumLoader.getSelectedPhotos();
                int selSize = bitmaps.size();
                for (int i = 0; i < selSize; i++) {
                    String photoPath = bitmaps.get(i).getPath();
                    Intent cropIntent = new Intent(fragment.activity, ImageCropActivity.class);
                    cropIntent.putExtra("photoPath", photoPath);
                    // Crop results return to the fragment with request code 3.
                    fragment.startActivityForResult(cropIntent, 3);
                    // Clears the shared selection in AlbumLoader so a later broadcast does not
                    // reuse it.
                    AlbumLoader.getSelectedPhotos().clear();
                }
            }
        } else if ("com.beldalin.ttsldriver.ACTION_HAS_NEW_VERSION".equals(intent.getAction())) {
            fragment.newVersionHint.setVisibility(View.VISIBLE);
        }
    }
}
