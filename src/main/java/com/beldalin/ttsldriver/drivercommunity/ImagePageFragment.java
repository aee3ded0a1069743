/*
 * Shows one picture in a zoomable view on a pager page. onCreateView reads the picUrl argument. A
 * value starting with the file separator is shown as a local path. Otherwise the picture is looked
 * up by file name in the DynamicPic cache folder, and it is either shown from there or downloaded
 * there, with ImageDownloadCallBack calling showImage when done. The decoded bitmap stays in a
 * field until onDestroy recycles it, and a single tap closes the host activity.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.FileUtils;
import com.beldalin.ttsldriver.util.ImageUtils;
import com.beldalin.ttsldriver.util.StringUtils;

import java.io.File;

import net.tsz.afinal.FinalHttp;

public class ImagePageFragment extends Fragment {
    private File imageFile;
    private String cachePath, imageUrl="",fileName="";
    private Bitmap bitmap;
    private Matrix matrix = new Matrix();
    private boolean fitToScreen = true;
    ImageViewTouch imageView;
    ProgressBar progressBar;
    Activity hostActivity;

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        hostActivity = getActivity();
        View v = inflater.inflate(R.layout.pageritem, null);
        imageView = (ImageViewTouch) v.findViewById(R.id.dynamicImgView);
        progressBar = (ProgressBar) v.findViewById(R.id.pb_loading);
        
        // The cache folder is created on first use so the download target's parent folder exists.
        cachePath = FileUtils.getCacheDir(getActivity()) + File.separator + "DynamicPic";
        imageFile = new File(cachePath);    
        if (!imageFile.exists()){
			imageFile.mkdirs();
        }
        imageUrl = getArguments().getString("picUrl");
        // With an empty or null picUrl the view stays blank; the charAt(0) below needs a non-empty
        // string.
        if(!StringUtils.isEmptyOrNull(imageUrl))
        {
	        if(File.separatorChar==imageUrl.charAt(0))
	        {
	        	showImage(imageUrl);
	        }
	        else
	        {
	        	// The cached file is named by FileUtils.getFileName(imageUrl). downloadImage
	        	// writes to that same name, so the next open finds it here.
	        	fileName = FileUtils.getFileName(imageUrl);
	        	File checkFile = new File(cachePath,fileName);
	        	if (!checkFile.exists()) 
	        	{
	        		downloadImage();
	            } 
	        	else
	            {
	        		showImage(checkFile.getAbsolutePath());
	            }
	        }
        }
        imageView.setSingleTapListener(new ImageCloseListener(this));

        return v;
    }
    
    
    private void downloadImage()
    {
    	progressBar.setVisibility(View.VISIBLE);
    	FinalHttp fh = new FinalHttp();
    	fh.download(imageUrl, cachePath+File.separator+fileName, new ImageDownloadCallBack(this));
    }
    
    /**
     * desc:显示图片
     * */
    void showImage(String imgPath)
    {
        // Decodes using the screen width and height as bounds. A null bitmap leaves the view as it
        // was.
        bitmap = ImageUtils.loadScaledBitmap(imgPath, AppHelper.getScreenWidth(hostActivity), AppHelper.getScreenHeight(hostActivity));
        if(bitmap!=null)
        {
        	imageView.setDisplayType(it.sephiroth.android.library.imagezoom.ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        	// No shown code changes matrix, so it stays identity and null is passed, which lets
        	// FIT_TO_SCREEN choose the starting scale.
        	imageView.setImageBitmap(bitmap,matrix.isIdentity() ? null : matrix,-1F, -1F);
        } 
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is cleared after recycling, so a second pass does not recycle the same bitmap
        // again.
        if(null != bitmap && !bitmap.isRecycled()){
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public boolean getFitToScreen() {
        return fitToScreen;
    }

    public void setFitToScreen( boolean fitToScreen ){
        this.fitToScreen = fitToScreen;
    }

}
