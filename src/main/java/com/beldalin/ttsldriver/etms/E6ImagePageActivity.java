/*
 * Shows a list of image URIs in a swipeable pager, starting at a given page, either for preview or
 * for choosing one to submit. initData reads the list, start position and mode from the intent,
 * prepares the image loader and its display options, then wires PhotoPagerAdapter and
 * PhotoPageChangeListener to the pager. doLoadImage draws one URI into an ImageView with those
 * options. In submit mode the extra button returns photoPath to the caller.
 */
package com.beldalin.ttsldriver.etms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

import uk.co.senab.photoview.PhotoView;

public class E6ImagePageActivity extends FinalActivity {
	private static final String TAG = "E6ImagePageActivity";
	PhotoPagerAdapter mImagePagerAdapter;
	@ViewInject(id = R.id.ip_image_page)
	E6ViewHackyPager mIpImage; // 横向的滚动view
	@ViewInject(id = R.id.lay_back, click = "back")
	LinearLayout lay_back;
	@ViewInject(id = R.id.tv_tag)
	TextView tv_tag;
	@ViewInject(id = R.id.tv_operate)
	TextView tv_operate;
	@ViewInject(id = R.id.tv_operate_2, click = "submit")
	TextView tv_operate_2;
	private int chooseOrSee = 0;
	// 图片的路径的集合
	List<String> mListUrI;
	private Context mContext;
	private int mPagerPosition; // 点击图片的位置
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	Handler mDelayRecoverHandler = new PhotoPageHandler(this);
	String photoPath = "";
	PhotoView mPhotoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_page);
		initData(); // 初始化数据
		initUI(); // 初始化控件
	}

	@Override
	protected void onResume() {
		super.onResume();
		// JPush is told of each resume here and of each pause in onPause, so the two calls stay
		// paired over the activity's life.
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	public void submit(View v) {
		Intent intent = new Intent();
		// photoPath starts empty, so if nothing has set it, the caller receives an empty string.
		intent.putExtra("image_path", photoPath);
        setResult(RESULT_OK, intent);
		finish();
	}

	private void initData() {
		mContext = E6ImagePageActivity.this;
		mListUrI = new ArrayList<String>();
		mPagerPosition = getIntent().getIntExtra("pagerPos", 0);
		mListUrI = getIntent().getStringArrayListExtra("listUri");
		chooseOrSee = getIntent().getIntExtra("chooseOrSee", 0);
		// A chooseOrSee of 0 hides the submit button and 1 shows it; any other value leaves the
		// title and button as the layout defines them.
		if(chooseOrSee==0){
			tv_tag.setText("预览照片");
			tv_operate_2.setVisibility(View.GONE);
		}else if(chooseOrSee==1){
			tv_tag.setText("上传照片");
			tv_operate_2.setText("提交");
			tv_operate_2.setVisibility(View.VISIBLE);
		}
		
		LogUtils.printOut(TAG, mListUrI.toString());
		LogUtils.printOut(TAG, "pagerPos:" + mPagerPosition);

		// ImageLoader is a process-wide singleton; this null check only guards this instance, so
		// init runs each time the activity is created.
		if (mImageLoader == null) {
			mImageLoader = ImageLoader.getInstance();
			mImageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
		}

		if (mOptions == null) {
			// The same failure icon serves as the stub, the empty-URI image and the error image;
			// loaded images are cached both in memory and on disk.
			mOptions = new DisplayImageOptions.Builder()
					.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
					// 设置图片在下载期间显示的图片
					.showStubImage(R.mipmap.image_download_fail_icon)
					// 设置图片Uri为空或是错误的时候显示的图片
					.showImageForEmptyUri(R.mipmap.image_download_fail_icon)
					// 设计图片加载/解码过程中错误时候显示的图片
					.showImageOnFail(R.mipmap.image_download_fail_icon)
					// 设置下载的图片是否缓存在内存中
					.cacheInMemory(true)
					// 设置下载的图片是否缓存在SD卡中
					.cacheOnDisc(true).build();
		}

		mImagePagerAdapter = new PhotoPagerAdapter(E6ImagePageActivity.this);
		mIpImage.setAdapter(mImagePagerAdapter);
		mIpImage.setOnPageChangeListener(mOnPageChangeListener);
		// The position is set after the adapter is attached, because before that the pager has no
		// pages to move to.
		mIpImage.setCurrentItem(mPagerPosition);
	}

	private void initUI() {

	}

	final void doLoadImage(String imgDri, ImageView mIvImage) {
		// Relies on mImageLoader and mOptions from initData, so it must not be called before
		// onCreate has run initData.
		mImageLoader.displayImage(imgDri, mIvImage, mOptions);
	}

	/**
	 * Field initializers run before onCreate, so this listener already exists when initData
	 * registers it.
	 */
	private ViewPager.OnPageChangeListener mOnPageChangeListener = new PhotoPageChangeListener(
			this);

	// 返回按钮
	public void back(View v) {
		onBackPressed();
	}
}
