/*
 * Receives a downloaded photo file for ImageActivity and displays it, or shows a download-failed
 * toast. The screen's dialog is dismissed in both cases.
 */
package com.beldalin.ttsldriver.person;

import java.io.File;

import net.tsz.afinal.http.AjaxCallBack;

import com.beldalin.ttsldriver.util.ImageUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

class ImageDownloadCallback extends AjaxCallBack {

    final ImageActivity imageActivity;

    ImageDownloadCallback(ImageActivity c) {
        this.imageActivity = c;
    }

    @Override
    public void onSuccess(Object t) {
        showDownloadedPhoto((File) t);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);
        imageActivity.dialog.dismiss();
        ToastUtils.show("照片下载失败");
    }

    public void showDownloadedPhoto(File file) {
        super.onSuccess(file);
        imageActivity.dialog.dismiss();
        // 转换为bitmap，再显示
        imageActivity.bitmap = ImageUtils.loadBitmap(file.getAbsolutePath(),
                imageActivity.widthPixels, imageActivity.heightPixels);
        // Before this call the file is decoded into the screen's bitmap field at the screen's
        // pixel width and height; showPhoto then receives the same path.
        imageActivity.showPhoto(file.getAbsolutePath());
    }
}
