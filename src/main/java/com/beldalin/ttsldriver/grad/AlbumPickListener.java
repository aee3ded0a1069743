/*
 * When the album option is chosen, opens the system image picker from CompleteBillActivity with
 * request code 7.
 */
package com.beldalin.ttsldriver.grad;

import android.content.Intent;
import android.provider.MediaStore;

import com.beldalin.ttsldriver.dialog.OnAlbumListener;
import com.beldalin.ttsldriver.util.ToastUtils;

/**
 * 从相册选择图片，结果在 onActivityResult(7) 中处理
 */
class AlbumPickListener implements OnAlbumListener {
    final CompleteBillActivity activity;

    AlbumPickListener(CompleteBillActivity activity) {
        this.activity = activity;
    }

    public void onChosen() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // If no app can handle the pick intent, startActivityForResult throws and the user
            // sees a toast instead of a crash.
            this.activity.startActivityForResult(intent, 7);
        } catch (Exception e) {
            ToastUtils.show("找不到系统相册");
        }
    }
}
