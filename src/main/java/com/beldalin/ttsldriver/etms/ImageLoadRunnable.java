package com.beldalin.ttsldriver.etms;

import android.graphics.Bitmap;
import android.os.Message;

import com.beldalin.ttsldriver.etms.chooseimageview.ImageSaver;
import com.beldalin.ttsldriver.etms.chooseimageview.SelectedImages;

import java.io.IOException;

/**
 * Background loader that decodes each selected path not yet loaded, caches it, and signals the
 * activity when all are done.
 */
class ImageLoadRunnable implements Runnable {
    final CallBackOrderActivity activity;

    ImageLoadRunnable(CallBackOrderActivity callBackOrderActivity) {
        activity = callBackOrderActivity;
    }

    public void run() {
        // loadedCount is the index of the next path to load. A failure removes that path instead
        // of advancing, so the loop still ends.
        while (SelectedImages.loadedCount != SelectedImages.paths.size()) {
            try {
                String str1 = SelectedImages.paths.get(SelectedImages.loadedCount);
                System.out.println(str1);
                Bitmap localBitmap = SelectedImages.loadBitmap(str1);
                SelectedImages.bitmaps.add(localBitmap);
                // The cache name is the file name without its extension. For example, /sd/a/b.jpg
                // gives b.
                String str3 = str1.substring(1 + str1.lastIndexOf("/"), str1.lastIndexOf("."));
                ImageSaver.saveImage(localBitmap, "" + str3);
                SelectedImages.loadedCount = 1 + SelectedImages.loadedCount;
            } catch (IOException localIOException) {
                localIOException.printStackTrace();
                SelectedImages.paths.remove(SelectedImages.loadedCount);// 读不到的图片不再重试
            }
        }
        Message localMessage = new Message();
        // UploadHandlerCallback handles 10086 by calling updateImage.
        localMessage.what = 10086;
        activity.handler.sendMessage(localMessage);
    }
}
