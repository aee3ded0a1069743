package com.beldalin.ttsldriver.etms;

import android.graphics.Bitmap;
import android.os.Message;

import com.beldalin.ttsldriver.etms.chooseimageview.ImageSaver;
import com.beldalin.ttsldriver.etms.chooseimageview.SelectedImages;

import java.io.IOException;

class ImageLoadTask2 implements Runnable{
	final AcceptGoodsEditActivity activity;
	ImageLoadTask2(AcceptGoodsEditActivity activity)
	{
		this.activity=activity;
	}
	@Override
	public void run() {
		while (SelectedImages.index != SelectedImages.paths.size()) {
			try {
				String path = SelectedImages.paths.get(SelectedImages.index);
				System.out.println(path);
				Bitmap bitmap = SelectedImages.loadBitmap(path);
				SelectedImages.bitmaps.add(bitmap);
				ImageSaver.save(bitmap, ""+path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf(".")));
				SelectedImages.index++;
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}
		Message message = new Message();
		message.what = 10086;
		activity.handler.sendMessage(message);
	}
	
}
