/*
 * Runs on the loader's handler thread to show a decoded thumbnail, but only when the view's tag
 * still names the same path, and then stores the bitmap in BitmapCache.
 */
package com.beldalin.ttsldriver.drivercommunity.photomultiselect;

import android.graphics.Bitmap;

class ThumbnailDisplayTask implements Runnable {
	final ThumbnailTask task;
	final Bitmap bitmap;

	ThumbnailDisplayTask(ThumbnailTask task, Bitmap bitmap) {
		this.task = task;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		if (bitmap != null) {
			if(task.imagePath.equals(task.imageView.getTag())){
				task.imageView.setImageBitmap(bitmap);
				BitmapCache.getInstance().putBitmap((task.imageView.getTag()).toString(), bitmap);
			}
		}
	}
}
