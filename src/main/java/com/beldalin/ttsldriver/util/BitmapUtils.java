/*
 * Decodes an image file into a smaller Bitmap in two passes. A bounds-only decode fills in the
 * original width and height, an integer sample size is worked out from them and the requested
 * size, and a second decode with that sample size returns the bitmap. The file path must name a
 * readable image.
 */
package com.beldalin.ttsldriver.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

    /**
     * 将照片指定的路径解码成为Bitmap对象，在解析的时候设置采样大小，压缩其大小。
     * @param filePath 照片的实际路径，绝对路径，要求文件存在、可读。
     * @param reqWidth 期望的宽
     * @param reqHeight 期望的高
     */
    public static Bitmap decodeSampledBitmap(String filePath, int reqWidth,
                                             int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // 设置该选项之后，decodeFile同时将options设置，bitmap将返回null。
        // 我们可以拿到压缩的相关信息。
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // 开始计算缩放比例。
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // 解析出一个压缩的Bitmap。
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * 计算图片的采样大小。
     * <p/>
     * 取宽、高缩放比例中的较大值，确保在该值下宽和高都达到目标要求。
     * @param options    解析图片的配置信息。
     * @param reqWidth   期望的宽度。
     * @param reqHeight  期望的高度。
     */
    private static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 保存原始图片的宽度和高度。
        int width = options.outWidth;
        int height = options.outHeight;

        // 设置inSampleSize默认值为1.
        int inSampleSize = 1;

        // 只有当输出的宽大于期望的宽，而且输出的高大于期望的高的时候才进行压缩
        if (width > reqWidth && height > reqHeight) {
            // 四舍五入得到宽、高的缩放比例。
            final int halfWidth = Math.round((float) width / (float) reqWidth);
            // Example: a 1000x500 image with a 300x200 target gives ratios round(3.33)=3 and
            // round(2.5)=3, so the sample size is 3. If either side is already at or below its
            // target, the size stays 1 and the image is not reduced.
            final int halfHeight = Math.round((float) height / (float) reqHeight);
            // 同时保证高和宽都满足要求，所以取较大的值
            final int finalRatio = Math.max(halfWidth, halfHeight);

            if (finalRatio > 0) {
                inSampleSize = finalRatio;
            }
        }
        return inSampleSize;
    }
}
