/*
 * Chooses a cache directory path. When external storage is mounted it uses the app's external
 * cache; otherwise it uses the internal cache directory.
 */
package com.beldalin.ttsldriver.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class CacheDirUtils {
	/**
     * 获取缓存目录
     */
    public static String getCachePath(Context context){
    	String cachePath = null;
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
        	if (context.getExternalCacheDir() != null) {
        		cachePath = context.getExternalCacheDir().getAbsolutePath();
        	} else {
        		// Used when the system gives no external cache dir: it builds the usual
        		// per-package path under external storage and creates the folders if they are
        		// absent.
        		cachePath = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + context.getApplicationContext().getPackageName() + "/cache";     
        		File destDir = new File(cachePath);
        		if (!destDir.exists()) {
        			destDir.mkdirs();
        		}
        	}
        }else{
        	cachePath = context.getCacheDir().getAbsolutePath();
        }
        return cachePath;
    }
}
