/*
 * Holds the image selection in static fields that several screens read and change, and decodes a
 * chosen file into a downscaled bitmap.
 */
package com.beldalin.ttsldriver.etms.chooseimageview;

import android.graphics.Bitmap;

import com.beldalin.ttsldriver.util.BitmapUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片：路径、已解码的位图和已解码的张数（各页面共用）
 */
public class SelectedImages {
    /** 已选图片的路径（最多 5 张） */
    public static List<String> paths = new ArrayList<String>();
    /** 已解码的图片，与 paths 前 loadedCount 项对应 */
    public static List<Bitmap> bitmaps = new ArrayList<Bitmap>();
    /** paths 中已解码到 bitmaps 的张数 */
    public static int loadedCount = 0;
    /** 选图页面当前勾选、尚未确认的图片路径 */
    public static List<String> selectedItems = new ArrayList<String>();

    /** 解码图片，缩到 1000 像素上下 */
    public static Bitmap loadBitmap(String path) throws IOException {
        // A missing path or a directory fails at once with a FileNotFoundException naming the
        // path, before any decoding.
        if (!new File(path).isFile()) {
            throw new FileNotFoundException(path);
        }
        return BitmapUtils.decodeSampledBitmap(path, 1000, 1000);
    }
}
