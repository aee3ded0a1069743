/*
 * Background job that decodes one image file at about half the screen width and posts the result
 * back through the loader's handler.
 */
package com.beldalin.ttsldriver.drivercommunity.photomultiselect;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.BitmapUtils;

class ThumbnailTask implements Runnable {
	String imagePath;
	ImageView imageView;
	final ThumbnailLoader loader;
	private Thread thread;

	public ThumbnailTask(ThumbnailLoader loader, ImageView imageView, String imagePath) {
		this.loader = loader;
		thread = null;
		this.imageView = imageView;
		this.imagePath = imagePath;
	}

	@Override
	public void run() {
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		thread = Thread.currentThread();
		if (!Thread.interrupted()){
			// The view's context has to be an Activity. The target side is half of the screen
			// width minus 12 dp: on a 1080-pixel screen where 12 dp is 36 pixels, that is 522.
			int screenWidth = (AppHelper.getScreenWidth((Activity)imageView.getContext()) - AppHelper.dpToPx(imageView.getContext(),12.0F)) / 2;
			final Bitmap bitmap = BitmapUtils.decodeSampledBitmap(imagePath, screenWidth, screenWidth);
			loader.handler.post(new ThumbnailDisplayTask(this, bitmap));
		}
			
	}
}
