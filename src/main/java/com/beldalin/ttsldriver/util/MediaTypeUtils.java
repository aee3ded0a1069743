/*
 * Classifies a file extension by lookup in three fixed lists, checked in the order photo, video,
 * audio.
 */
package com.beldalin.ttsldriver.util;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 按扩展名判断媒体类型："photo"、"video"、"audio"，其他为 ""
 */
public class MediaTypeUtils {
    private static final List<String> PHOTO = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "avi", "mov", "mkv");
    private static final List<String> AUDIO = Arrays.asList("mp3", "amr", "wav", "aac", "m4a");

    public static String getMediaType(String extension) {
        // Null becomes "". Lowercasing with Locale.US lets "JPG" match under any default locale.
        // The extension must come without its dot, since ".jpg" gives "".
        String ext = extension == null ? "" : extension.toLowerCase(Locale.US);
        if (PHOTO.contains(ext)) {
            return "photo";
        } else if (VIDEO.contains(ext)) {
            return "video";
        } else if (AUDIO.contains(ext)) {
            return "audio";
        }
        return "";
    }
}
