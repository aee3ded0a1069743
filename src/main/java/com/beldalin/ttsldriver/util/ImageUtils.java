/*
 * Reads and shrinks images. loadScaledStream reads only the bounds, picks a power-of-two sample
 * size, decodes, scales exactly into the box and compresses to JPEG for upload. Separate
 * MediaStore queries turn a content URI into a file path or a display name into a thumbnail.
 */
package com.beldalin.ttsldriver.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

/**
 * 图片读取、压缩
 */
public class ImageUtils {

    /**
     * 按期望宽高采样解码
     */
    public static Bitmap loadBitmap(String path, int width, int height) {
        return BitmapUtils.decodeSampledBitmap(path, width, height);
    }

    public static Bitmap loadScaledBitmap(String path, float width, float height) {
        return loadBitmap(path, (int) width, (int) height);
    }

    /**
     * 缩放到不超过 maxWidth x maxHeight 后压缩为 JPEG，供上传
     *
     * @return 图片流，无法解码时为 null
     */
    public static InputStream loadScaledStream(String path, float maxWidth, float maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode gets the width and height without allocating pixels; a non-positive
        // size means the file could not be read as an image.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;
        if (width <= 0 || height <= 0) {
            return null;
        }
        int sampleSize = 1;
        // Doubles the sample size while the next halving would still meet either limit. For
        // example, 4000x3000 with a 1000x1000 box: 2000x1500 passes, 1000x750 passes (1000 >=
        // 1000), 500x375 fails, so the sample size is 4 and the decode is 1000x750.
        while (width / (sampleSize * 2) >= maxWidth || height / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // The smaller of the two ratios, capped at 1, so an image already inside the box is never
        // enlarged; the 1000x750 above gets scale 1 and no resize.
        float scale = Math.min(1f, Math.min(maxWidth / bitmap.getWidth(), maxHeight / bitmap.getHeight()));
        if (scale < 1f) {
            // Math.max(1, ...) keeps a rounded side from becoming zero for very thin images.
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            // createScaledBitmap can return its source, so the original is recycled only when a
            // new bitmap was made.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 80; the bitmap is recycled right after compressing, and the bytes are
        // returned as an in-memory stream.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        bitmap.recycle();
        return new ByteArrayInputStream(out.toByteArray());
    }

    public static void recycleAll(List<Bitmap> bitmaps) {
        if (bitmaps == null) {
            return;
        }
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        bitmaps.clear();
    }

    /**
     * file:// 地址的本地路径，其他地址为 null
     */
    public static String uriToPath(Uri uri) {
        // Only file-scheme URIs map directly to a path; every other scheme returns null here.
        if (uri != null && ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * content:// 地址在媒体库中的文件路径
     */
    public static String getRealPathFromUri(Activity activity, Uri uri) {
        String path = null;
        Cursor cursor = null;
        try {
            // The path stays null when the cursor is empty or the query throws, and the cursor is
            // closed in every case.
            cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

    /**
     * 媒体库中按文件名查找图片的缩略图
     *
     * @param kind MediaStore.Images.Thumbnails.MINI_KIND / MICRO_KIND
     */
    public static Bitmap loadThumbnail(Activity activity, String fileName, int kind) {
        ContentResolver cr = activity.getContentResolver();
        Cursor cursor = null;
        try {
            // Matches the exact display name and takes the first matching row's id to fetch its
            // thumbnail in the requested kind.
            cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID},
                    MediaStore.Images.Media.DISPLAY_NAME + "=?", new String[]{fileName}, null);
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(0);
                return MediaStore.Images.Thumbnails.getThumbnail(cr, id, kind, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
