package com.beldalin.ttsldriver.etms;

import android.graphics.Bitmap;
import android.os.Message;

import com.beldalin.ttsldriver.etms.chooseimageview.ImageSaver;
import com.beldalin.ttsldriver.etms.chooseimageview.SelectedImages;

import java.io.IOException;

class ImageLoadRunnable2
        implements Runnable
{

    ImageLoadRunnable2(UpdateEventActivity updateEventActivity)
    {
        activity = updateEventActivity;
    }

    @Override
    public void  run()
    {
        while(SelectedImages.currentIndex != SelectedImages.imagePaths.size())
            try
            {
                String path = SelectedImages.imagePaths.get(SelectedImages.currentIndex);
                System.out.println(path);
                Bitmap bitmap = SelectedImages.loadBitmap(path);
                SelectedImages.bitmaps.add(bitmap);
                ImageSaver.saveBitmap(bitmap, (new StringBuilder()).append("").append(path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."))).toString());
                SelectedImages.currentIndex++;
            }
            catch(IOException ioexception)
            {
                ioexception.printStackTrace();
            }
        Message message = new Message();
        message.what = 10086;
        activity.handler.sendMessage(message);
    }

    final UpdateEventActivity activity;
}
