/*
 * Thin wrapper around TakePhotoDialog. Its own camera, album and cancel listener types are adapted
 * to the dialog's listeners through method references, and it shows or dismisses the dialog.
 */
package com.beldalin.ttsldriver.dialog;

import android.app.Activity;

/**
 * 证件照片的 拍照 / 相册 / 取消 选择框（即 TakePhotoDialog）；调用方自己记住正在选择的照片类型
 */
public class PhotoSelectDialog {
    private final TakePhotoDialog dialog;

    public PhotoSelectDialog(Activity activity) {
        dialog = new TakePhotoDialog(activity);
    }

    public void setCameraListener(OnCameraListener cameraListener) {
        dialog.setCameraListener(cameraListener::onChosen);
    }

    public void setAlbumListener(OnAlbumListener albumListener) {
        dialog.setAlbumListener(albumListener::onChosen);
    }

    public void setCancelListener(OnCancelListener cancelListener) {
        dialog.setCancelListener(cancelListener::onChosen);
    }

    /**
     * @param type 要选择的照片类型（由调用方在结果回调里使用）
     */
    public void showPhotoSelect(int type) {
        // Only shows the dialog; the type argument is not passed on.
        dialog.show();
    }

    public void close() {
        dialog.dismiss();
    }
}
