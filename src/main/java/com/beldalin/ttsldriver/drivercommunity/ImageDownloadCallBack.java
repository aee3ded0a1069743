/*
 * Receives the result of ImagePageFragment's picture download, but touches views only while the
 * fragment holds a host activity. Both paths hide the progress bar. Success shows the saved file's
 * path, and failure shows the default big-picture image.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.view.View;

import com.beldalin.ttsldriver.R;

import java.io.File;

import net.tsz.afinal.http.AjaxCallBack;

class ImageDownloadCallBack extends AjaxCallBack {
    final ImagePageFragment fragment;

    ImageDownloadCallBack(ImagePageFragment imagepagefragment) {
        super();
        fragment = imagepagefragment;
    }

    @Override
    public void onSuccess(Object obj) {
        // The download result object is the saved File.
        onImageDownloaded((File)obj);
    }
    
    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
	    if(fragment.hostActivity!=null)
	    {
	    	fragment.progressBar.setVisibility(View.GONE);
	    	fragment.imageView.setImageResource(R.mipmap.ttslcheck_big_pic_default);
	    }
    }
    
    public void onImageDownloaded(File file) {
        super.onSuccess(file);
        if(fragment.hostActivity!=null)
        {
        	fragment.progressBar.setVisibility(View.GONE);
        	 fragment.showImage(file.getAbsolutePath());
        }
    }
}
