/*
 * Gives the external storage root path and a time-based name for new photo and video files.
 */
package com.beldalin.ttsldriver.etms.common;

import android.os.Environment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 拍照、录像文件的存储路径与文件名
 */
public class PathUtil {

    /** 存储卡根目录，以 "/" 结尾 */
    public static String getBasePath() {
        return Environment.getExternalStorageDirectory().getPath() + "/";
    }

    /** 以当前时间命名的文件名（不含扩展名） */
    public static String createFileName() {
        // The pattern includes milliseconds, so two names made within one second still differ
        // unless they fall in the same millisecond.
        return new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.CHINA).format(new Date());
    }
}
