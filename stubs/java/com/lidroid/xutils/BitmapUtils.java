/* Replaces xUtils' BitmapUtils (not served by any registry): shows an image from an http URL or a file path
 * in a view, through the FinalBitmap stand-in (background decoding, memory cache). The disk-cache and
 * auto-rotation settings are accepted but change nothing: images are not stored on disk, nor turned by EXIF. */
package com.lidroid.xutils;

import android.content.Context;
import android.view.View;

import net.tsz.afinal.FinalBitmap;

public class BitmapUtils {
    private final FinalBitmap loader;
    private boolean memoryCacheEnabled = true;

    public BitmapUtils(Context context) {
        loader = FinalBitmap.create(context);
    }

    public BitmapUtils configDefaultLoadingImage(int resId) {
        loader.configLoadingImage(resId);
        return this;
    }

    public BitmapUtils configDefaultLoadFailedImage(int resId) {
        loader.configLoadfailImage(resId);
        return this;
    }

    public BitmapUtils configMemoryCacheEnabled(boolean enabled) {
        memoryCacheEnabled = enabled;
        return this;
    }

    /** Accepted; images are not stored on disk. */
    public BitmapUtils configDiskCacheEnabled(boolean enabled) {
        return this;
    }

    /** Accepted; images are shown as decoded. */
    public BitmapUtils configDefaultAutoRotation(boolean enabled) {
        return this;
    }

    public void display(View container, String uri) {
        loader.display(container, uri, memoryCacheEnabled);
    }
}
