/*
 * Shows one picture, passed by URL in the PictureUrl extra, in a zoomable view. onCreate looks for
 * the file under a RegisterPic cache folder by the URL's file name; if it is there it decodes a
 * bitmap and displays it, otherwise download saves it to that same path behind a loading dialog
 * and hands completion to ImageDownloadCallback. The bitmap is recycled in onDestroy.
 */
package com.beldalin.ttsldriver.person;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.widget.LinearLayout;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase.DisplayType;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.FileUtils;
import com.beldalin.ttsldriver.util.ImageUtils;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.TitleBarBuilder;

import com.analytics.agent.AnalyticsAgent;

import java.io.File;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;

public class ImageActivity extends FinalActivity {

	
	@ViewInject(id = R.id.hdcImg)
	ImageViewTouch dragImageView;
	private Matrix imageMatrix = new Matrix();
	private Bitmap bmp;
	private String url = "";
	/**
	 * 图片缓存路径
	 */
	private String picCachPath = "";

	/**
	 * 图片本地文件名
	 */
	private String fileName = "";

	/**
	 * Screen size in pixels, passed as the bounds to ImageUtils.loadBitmap.
	 */
	int widthPixels;
	int heightPixels;

	@ViewInject(id = R.id.lay_top)
	LinearLayout lay_top;
	Bitmap bitmap;
	Dialog dialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.displayimage);
		AnalyticsAgent.init(this);
		ActivityStack.getInstance().pushActivity(this);
		TitleBarBuilder titleBar = new TitleBarBuilder(this, "查看照片");
		lay_top.addView(titleBar.createView(), titleBar.createLayoutParams());
		Intent intent = getIntent();
		url = intent.getStringExtra("PictureUrl");
		// 图片自适应大小
		if (!StringUtils.isEmptyOrNull(url)) {
			fileName = FileUtils.getFileName(url);
			// 获取手机屏幕高宽像素
			widthPixels = AppHelper.getScreenWidth(this);
			heightPixels = AppHelper.getScreenHeight(this);

			picCachPath = FileUtils.getCacheDir(this) + File.separator
					+ "RegisterPic";
			/**
			 * 检验图片缓存文件夹
			 */
			File CacheDir = new File(picCachPath);
			// The folder must exist before download writes into it.
			if (!CacheDir.exists()) {
				CacheDir.mkdirs();
			}
			File imgFile = new File(CacheDir, fileName);
			if (imgFile.exists()) {
				bitmap = ImageUtils.loadBitmap(imgFile.getAbsolutePath(),
						widthPixels, heightPixels);
				showPhoto(imgFile.getAbsolutePath());
			} else {
				download();
			}
		}
	}
	 public void showPhoto(String imgUrl) {
	     
	     // Displays the bitmap field fitted to the screen; a null bitmap leaves the view
	     // unchanged.
	     if (null != bitmap) {  
	        dragImageView.setDisplayType(DisplayType.FIT_TO_SCREEN);

	        // imageMatrix is never changed in this class, so it stays the identity and null is
	        // passed as the matrix.
	        dragImageView
	                .setImageBitmap( bitmap, imageMatrix.isIdentity() ? null : imageMatrix,  
	                        -1F, -1F);  
	     }
	 }
	public void download() {
		FinalHttp http = new FinalHttp();

		dialog = DialogUtils.createLoadingDialog(this, getResources()
				.getString(R.string.str_loading), false);

		dialog.show();
		// The target path is the same cache path onCreate checks, so a finished download is found
		// there on the next visit.
		http.download(url, picCachPath + File.separator + fileName,
				new ImageDownloadCallback(ImageActivity.this));
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycling frees the bitmap's pixel memory; the isRecycled check avoids recycling it
		// twice.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
		ActivityStack.getInstance().removeActivity(this);

	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd("ImageActivity");
		AnalyticsAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		AnalyticsAgent.onPageStart("ImageActivity");
		AnalyticsAgent.onResume(this);
	}
}
