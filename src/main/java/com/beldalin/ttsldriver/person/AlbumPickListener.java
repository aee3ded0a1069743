/*
 * Opens the single-photo picker from MyInfoFragment's activity with a slide-in animation when the
 * album option is chosen. The request is tagged "MyInfoFragment" so that MyInfoReceiver can pick
 * out the matching SINGLE_SELECT_OK broadcast.
 */
package com.beldalin.ttsldriver.person;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.dialog.OnAlbumListener;
import com.beldalin.ttsldriver.drivercommunity.photomultiselect.PhotoSingleSelectActivity;
import com.beldalin.ttsldriver.util.ToastUtils;

class AlbumPickListener implements OnAlbumListener {
    final MyInfoFragment fragment;

    AlbumPickListener(MyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChosen() {
        try {
            PhotoSingleSelectActivity.start(fragment.activity, "MyInfoFragment");
            fragment.activity.overridePendingTransition(R.anim.pop_window_in, R.anim.empty_anim);
        } catch (Exception e) {
            // Any exception while launching the picker becomes a toast, so the screen does not
            // crash.
            ToastUtils.show("找不到系统相册");
        }
    }
}
