/*
 * When the album option is chosen, opens PhotoSingleSelectActivity with "ApplyGiftActivity", the
 * same string ApplyGiftReceiver expects in the flag extra, and uses a slide-in transition. If the
 * album cannot be opened, a toast is shown.
 */
package com.beldalin.ttsldriver.person.wallet;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.dialog.OnAlbumListener;
import com.beldalin.ttsldriver.drivercommunity.photomultiselect.PhotoSingleSelectActivity;
import com.beldalin.ttsldriver.util.ToastUtils;

class PhotoSelectOpener implements OnAlbumListener {
    final ApplyGiftActivity activity;

    PhotoSelectOpener(ApplyGiftActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onChosen() {
        try{
            PhotoSingleSelectActivity.start(activity.activity, "ApplyGiftActivity");
            activity.overridePendingTransition(R.anim.pop_window_in, R.anim.empty_anim);
        }catch(Exception e){
            ToastUtils.show("找不到系统相册");
        }
    }
}
