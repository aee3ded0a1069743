package com.beldalin.ttsldriver.etms.chooseimageview;

import android.graphics.Bitmap;

import com.beldalin.ttsldriver.etms.common.PathUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 已选图片的缓存目录：保存解码后的图片（name.JPEG）、删除、清空
 */
public class ImageSaver {

    private static String cacheDir() {
        return PathUtil.getBasePath() + "formats/";
    }

    public static void saveImage(Bitmap bitmap, String name) {
        if (bitmap == null) {
            return;
        }
        File dir = new File(cacheDir());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            FileOutputStream out = new FileOutputStream(new File(dir, name + ".JPEG"));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void deleteImage(String fileName) {
        File file = new File(cacheDir() + fileName);
        if (file.isFile()) {
            file.delete();
        }
    }

    public static void clearCache() {
        File[] files = new File(cacheDir()).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
    }
}
