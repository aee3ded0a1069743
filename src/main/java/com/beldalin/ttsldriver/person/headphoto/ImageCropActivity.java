/*
 * Hosts the crop screen. It reads the photo path from the starting intent, decodes the photo down
 * to about half the screen size and hands it to CropImageView. Select saves the cropped region and
 * returns its path under "head_path" with RESULT_OK; cancel returns RESULT_CANCELED. The activity
 * joins the app's activity stack on create, leaves it on destroy, and reports page start and end
 * to analytics.
 */
package com.beldalin.ttsldriver.person.headphoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.BitmapUtils;
import com.beldalin.ttsldriver.util.LogUtils;

public class ImageCropActivity extends Activity implements View.OnClickListener{

	private CropImageView cropImageView ;
	
	private TextView cancelButton ;
	
	private TextView selectButton ;
	
	private String photoPath ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE) ;
		setContentView(R.layout.activity_image_crop) ;
		ActivityStack.getInstance().pushActivity(this) ;
		AnalyticsAgent.init(this) ;
		bindViews() ;
		loadPhoto() ;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart("ImageCropActivity") ;
		AnalyticsAgent.onResume(this) ;
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd("ImageCropActivity") ;
		AnalyticsAgent.onPause(this) ;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.getInstance().removeActivity(this) ;
	}

	private void bindViews(){
		cropImageView = (CropImageView)findViewById(R.id.img_crop) ;
		cancelButton = (TextView)findViewById(R.id.tv_cancel) ;
		selectButton = (TextView)findViewById(R.id.tv_select) ; 
		
		cancelButton.setOnClickListener(this) ;
		selectButton.setOnClickListener(this) ;
	}
	
	private void loadPhoto(){
		photoPath = getIntent().getStringExtra("photoPath") ;
		// Sampling to half the screen size limits bitmap memory; the crop view stretches the image
		// to its own width in any case.
		Bitmap bmp = BitmapUtils.decodeSampledBitmap(photoPath, getScreenWidth() / 2, getScreenHeight() / 2) ;
		cropImageView.setBitmap(bmp) ;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancel:
			setResult(RESULT_CANCELED, null);
			finish() ;
			break;
		case R.id.tv_select:
			Intent intent = new Intent() ;
			// The path is an empty string if saving failed, but the result code is RESULT_OK
			// either way.
			String cropPath = cropImageView.getCropImage() ;
			intent.putExtra("head_path", cropPath) ;
			LogUtils.printOut("thepath--->>>", cropPath);

			setResult(RESULT_OK, intent) ;
			finish() ;
			break ;
		}
	}
	
	public int getScreenWidth(){
		DisplayMetrics dm = new DisplayMetrics() ;
		getWindowManager().getDefaultDisplay().getMetrics(dm) ;
		return dm.widthPixels ;
	}
	
	public int getScreenHeight(){
		DisplayMetrics dm = new DisplayMetrics() ;
		getWindowManager().getDefaultDisplay().getMetrics(dm) ;
		return dm.heightPixels ;
	}
}
