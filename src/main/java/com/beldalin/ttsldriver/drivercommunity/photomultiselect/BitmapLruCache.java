/*
 * LRU store behind BitmapCache that weighs each bitmap in kilobytes, the same unit as its budget.
 */
package com.beldalin.ttsldriver.drivercommunity.photomultiselect;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap>{
	final BitmapCache owner;

	BitmapLruCache(BitmapCache owner, int maxSize){
		super(maxSize);
		this.owner = owner;
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		return bitmapSize(key, value);
	}

	/**
	 * A 360 by 360 ARGB_8888 bitmap has 1440-byte rows, so it weighs 1440 * 360 / 1024 = 506.
	 */
	protected int bitmapSize(String key, Bitmap value) {		
		return value.getRowBytes() * value.getHeight() / 1024;
	}
}
