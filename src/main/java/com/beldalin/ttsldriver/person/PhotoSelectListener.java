/*
 * Opens the app's multi-photo picker from the bill detail screen, passing 0 and the
 * "MyBillDetailActivity" tag, and plays the pop-in animation. Any exception is caught and shown as
 * a toast saying that no system album was found.
 */
package com.beldalin.ttsldriver.person;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.dialog.OnAlbumListener;
import com.beldalin.ttsldriver.drivercommunity.photomultiselect.PhotoMultiSelectActivity;
import com.beldalin.ttsldriver.util.ToastUtils;

class PhotoSelectListener implements OnAlbumListener {
    final MyBillDetailActivity activity;

    PhotoSelectListener(MyBillDetailActivity myBillDetailActivity) {
        this.activity = myBillDetailActivity;
    }

    @Override
    public void onChosen() {
        try {
            PhotoMultiSelectActivity.start(this.activity.context, 0, "MyBillDetailActivity");
            this.activity.overridePendingTransition(R.anim.pop_window_in, R.anim.empty_anim);
        } catch (Exception ex) {
            ToastUtils.show("找不到系统相册");
        }
    }
}
