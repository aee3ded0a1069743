package com.beldalin.ttsldriver.etms;

import android.graphics.Bitmap;
import android.os.Message;

import com.beldalin.ttsldriver.etms.chooseimageview.ImageSaver;
import com.beldalin.ttsldriver.etms.chooseimageview.SelectedImages;

import java.io.IOException;

class GridImageLoader implements Runnable {
	final GridAdapter adapter;
	GridImageLoader(GridAdapter adapter)
	{
		this.adapter=adapter;
	}
	@Override
	public void run() {
		// loadedCount is both the index of the next path and the number loaded.
		while (SelectedImages.loadedCount != SelectedImages.paths.size()) {
			try {
				String path = SelectedImages.paths.get(SelectedImages.loadedCount);
				System.out.println(path);
				Bitmap bitmap = SelectedImages.loadBitmap(path);
				SelectedImages.bitmaps.add(bitmap);
				ImageSaver.saveImage(bitmap, ""+path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf(".")));
				SelectedImages.loadedCount++;
				Message message = new Message();
				message.what = 1;
				adapter.handler.sendMessage(message);
			} catch (IOException e) {
				e.printStackTrace();
				// Removing the failed path moves the next path to the same index, so the loop
				// still ends.
				SelectedImages.paths.remove(SelectedImages.loadedCount);// 读不到的图片不再重试
			}
			
		}
		// A final message refreshes the adapter even when nothing was loaded.
		Message message = new Message();
		message.what = 1;
		adapter.handler.sendMessage(message);
	}
}
