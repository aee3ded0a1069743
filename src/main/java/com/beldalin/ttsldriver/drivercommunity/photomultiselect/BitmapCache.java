/*
 * Process-wide memory cache of decoded thumbnails keyed by file path, created on first use and
 * thrown away by clearCache, so the next getInstance starts empty.
 */
package com.beldalin.ttsldriver.drivercommunity.photomultiselect;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public class BitmapCache {
	private static BitmapCache instance;
	/**
	 * Budget in kilobytes, one sixth of the heap limit: a 192 MB heap gives 196608 / 6 = 32768 KB.
	 */
	private static final int MAX_CACHE_SIZE = (int)(Runtime.getRuntime().maxMemory() / 1024/6);
	private LruCache<String, Bitmap> cache = new BitmapLruCache(this,MAX_CACHE_SIZE);

	private BitmapCache() {

	}

	public static BitmapCache getInstance() {
		if (instance == null) {
			synchronized (BitmapCache.class) {
				if (instance == null) {
					instance = new BitmapCache();
				}
			}
		}
		return instance;
	}

	public static void clearCache() {
		if (instance != null) {
			instance.releaseCache();
			instance = null;
		}
	}

	public void putBitmap(String key, Bitmap bitmap) {
		cache.put(keyFor(key), bitmap);
	}

	public Bitmap getBitmap(String key) {
		return cache.get(keyFor(key));
	}
	
	private void releaseCache() {
		cache.evictAll();
		cache = null;
	}

	/**
	 * A path maps to its hash code plus .jpg; a null path maps to one fixed key.
	 */
	private String keyFor(String name) {
		return name == null ? "" : name.hashCode() + ".jpg";
	}
}
