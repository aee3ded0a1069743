/*
 * Screen for finishing or rating a waybill: the driver sets a star score, may write a comment and
 * attaches up to three photos, then submits. Photo slots open one at a time, and a photo from the
 * camera or album fills the slot named by photoTag, reveals the next slot and starts an upload.
 * Then photoCallBack reports the uploaded image against the bill, and dealPhoto shows success or a
 * retry label. The complete button posts to CompleteOrder when billStatus is "1" or "2", otherwise
 * to EvaluateOrder.
 */
package com.beldalin.ttsldriver.grad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.FileBean;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.dialog.MessageDialog;
import com.beldalin.ttsldriver.dialog.TakePhotoDialog;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.FileUtils;
import com.beldalin.ttsldriver.util.ImageUtils;
import com.beldalin.ttsldriver.util.MediaTypeUtils;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.ToastUtils;
import com.beldalin.ttsldriver.util.TitleBarBuilder;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.analytics.agent.AnalyticsAgent;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

public class CompleteBillActivity extends FinalActivity implements View.OnClickListener {
	@ViewInject(id = R.id.layout_combill)
	LinearLayout layout_combill;
	/** 标题栏 */
	@ViewInject(id = R.id.layout_header)
	LinearLayout layout_header;
	/** "完成" **/
	@ViewInject(click = "onCompelte", id = R.id.btn_right)
	Button btn_right;
	/** 返回 **/
	@ViewInject(id = R.id.btn_center)
	Button btn_center;
	/** 顶部包括的星级和图片等布局 */
	@ViewInject(id = R.id.layoutcom)
	LinearLayout layoutcom;
	/** 星级布局 **/
	@ViewInject(id = R.id.layout_starscore)
	LinearLayout layout_starscore;
	@ViewInject(id = R.id.btn_left)
	Button btn_left;
	/** 第一个添加图片的 **/
	@ViewInject(id = R.id.modle_Frame1)
	FrameLayout modle_Frame1;
	/** 第二个添加图片的 **/
	@ViewInject(id = R.id.modle_Frame2)
	FrameLayout modle_Frame2;
	/** 第三个添加图片的 **/
	@ViewInject(id = R.id.modle_Frame3)
	FrameLayout modle_Frame3;
	/** 第一个添加的图片 **/
	@ViewInject(id = R.id.img_photo1)
	ImageView img_photo1;
	/** 第二个添加的图片 **/
	@ViewInject(id = R.id.img_photo2)
	ImageView img_photo2;
	/** 第三个添加的图片 **/
	@ViewInject(id = R.id.img_photo3)
	ImageView img_photo3;
	/** 第一个删除的图标 **/
	@ViewInject(id = R.id.img_delete1)
	ImageView img_delete1;
	/** 第二个删除的图标 **/
	@ViewInject(id = R.id.img_delete2)
	ImageView img_delete2;
	/** 第三个删除的图标 **/
	@ViewInject(id = R.id.img_delete3)
	ImageView img_delete3;
	/** 第一个进度条 **/
	@ViewInject(id = R.id.progress_img1)
	ProgressBar progress_img1;
	/** 第二个进度条 **/
	@ViewInject(id = R.id.progress_img2)
	ProgressBar progress_img2;
	/** 第三个进度条 **/
	@ViewInject(id = R.id.progress_img3)
	ProgressBar progress_img3;
	/** 上传失败时显示的TV **/
	@ViewInject(id = R.id.tv_upfail1)
	TextView tv_upfail1;
	@ViewInject(id = R.id.tv_upfail2)
	TextView tv_upfail2;
	@ViewInject(id = R.id.tv_upfail3)
	TextView tv_upfail3;
	/** 第一个添加之后框架布局 **/
	@ViewInject(id = R.id.img_photo_frame1)
	FrameLayout img_photo_frame1;
	/** 第二个添加之后框架布局 **/
	@ViewInject(id = R.id.img_photo_frame2)
	FrameLayout img_photo_frame2;
	/** 第三个添加之后框架布局 **/
	@ViewInject(id = R.id.img_photo_frame3)
	FrameLayout img_photo_frame3;
	/** 标题栏下面的布局 **/
	@ViewInject(id = R.id.lay_takephoto)
	LinearLayout lay_takephoto;
	/** 星级显示的TV **/
	@ViewInject(id = R.id.tv_star_score)
	TextView tv_star_score;
	Dialog dialog;
	/** RatingBar **/
	@ViewInject(id = R.id.RatingBar_score)
	RatingBar RatingBar_score;
	@ViewInject(id = R.id.tv_textnum)
	TextView tv_textnum;
	@ViewInject(id = R.id.tv_line)
	TextView tv_line;
	@ViewInject(id = R.id.scorll_combill)
	ScrollView scorll_combill;
	/** 评价原因 **/
	@ViewInject(id = R.id.tv_negativeComment)
	EditText et_comment;
	/** 负责的公司 **/
	@ViewInject(id = R.id.tv_corp)
	TextView tv_corp;
	/** 底部评论的布局 **/
	@ViewInject(id = R.id.lay_bottom)
	RelativeLayout lay_bottom;
	@ViewInject(id = R.id.lay_top)
	LinearLayout lay_top;
	/** 输入法 **/
	InputMethodManager imm;
	protected final String SDCARD = "/sdcard";
	/**
	 * Slot tags: 11, 12 and 13 name the slot that receives the next photo; 111, 122 and 133 name
	 * the slot a delete applies to.
	 */
	private final int IMG_FIRST = 11;
	private final int IMG_FIRST_DEL = 111;
	private final int IMG_SECOND = 12;
	private final int IMG_SECOND_DEL = 122;
	private final int IMG_THIRD = 13;
	private final int IMG_THIRD_DEL = 133;
	private final int commentNum = 200;
	private LinearLayout.LayoutParams layoutParams;
	protected String SDCARD_MNT = "/mnt/sdcard";
	/**
	 * Slot waiting for a photo; -1 until a slot is tapped, and saved and restored with the
	 * instance state.
	 */
	private int photoTag = -1;
	private String poorReason;
	private String billStatus = "";
	private String billNo = "";
	private String corpName = "";
	/**
	 * Star score sent as "sc", starting at "4"; with 4 or 5 and an empty comment, completeOrder
	 * fills in a default praise text.
	 */
	String userStar = "4";
	Activity context;
	/**
	 * Every bitmap shown in a slot, kept so onDestroy can recycle them.
	 */
	private List<Bitmap> bmpList = new ArrayList<Bitmap>();

	TakePhotoDialog photoDialogBuilder = new TakePhotoDialog(this);
	String photoPath;
	private String urlPrex = UrlBean.getUrlPrex() + "/CompleteOrder";
	String urlUpLoaD = UrlBean.getUrlUpLoad() + "/appupload";
	private String urlUpBack = UrlBean.getUrlPrex() + "/UploadOrderImg";
	private String urlEvaluate = UrlBean.getUrlPrex() + "/EvaluateOrder";

	// 点击空白处，键盘不显示--TouchListener
	private View.OnClickListener touchListener = new HideKeyboardClickListener(this);

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.completebill);
		// Pushed onto the ActivityStack here and removed again in onDestroy.
		ActivityStack.getInstance().pushActivity(this);
		AnalyticsAgent.init(this);
		context = this;
		// Restores the camera file path and the pending slot after recreation, so a later camera
		// result still lands in the right slot.
		if (bundle != null) {
			photoPath = bundle.getString("photoPath");
			photoTag = bundle.getInt("photoTag", -1);
		}
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		String txt = "完成运单";
		TitleBarBuilder titleBarBuilder = new TitleBarBuilder(this, txt);
		View titleBarView = titleBarBuilder.createView();
		RelativeLayout.LayoutParams titleLayoutParams = titleBarBuilder.createLayoutParams();
		lay_top.addView(titleBarView, titleLayoutParams);
		btn_right.setText(getString(R.string.str_bill_complete));
		btn_left.setVisibility(View.INVISIBLE);
		btn_center.setBackgroundResource(R.drawable.btn_exit_red);
		init();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("photoPath", photoPath);
		outState.putInt("photoTag", photoTag);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycles each displayed bitmap; clearBitmap skips nulls and bitmaps already recycled.
		for (Bitmap b : bmpList) {
			clearBitmap(b);
		}
		ActivityStack.getInstance().removeActivity(this);
	}

	public void init() {
		// Bill number, status and company name come from the launching intent; the status later
		// decides which endpoint onCompelte posts to.
		billStatus = getIntent().getStringExtra("billStatus");
		billNo = getIntent().getStringExtra("billNo");
		corpName = getIntent().getStringExtra("corpName");
		if (!StringUtils.isEmptyOrNull(corpName)) {
			String msgStr = "请评价" + corpName;
			SpannableStringBuilder style = new SpannableStringBuilder(msgStr);
			// Colours only the company name: offset 3 skips the three-character "请评价" prefix, so a
			// 4-character name spans 3 to 7.
			style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_bg)), 3,
					corpName.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv_corp.setText(style);
		}
		int imgMargin = (int) getResources().getDimension(R.dimen.pub_img_margin);
		// Square slot size: screen width minus four margins, divided by three, minus 20; e.g. 1080
		// px with 16 px margins gives (1080-64)/3-20 = 318.
		int width = (AppHelper.getScreenWidth(this) - imgMargin * 4) / 3 - 20;
		layoutParams = new LinearLayout.LayoutParams(width, width);
		layoutParams.setMargins(0, 0, 0, 0);
		modle_Frame1.setLayoutParams(layoutParams);
		modle_Frame3.setLayoutParams(layoutParams);
		img_photo_frame1.setLayoutParams(layoutParams);
		img_photo_frame3.setLayoutParams(layoutParams);

		layoutParams.setMargins(imgMargin, 0, imgMargin, 0);
		modle_Frame2.setLayoutParams(layoutParams);
		img_photo_frame2.setLayoutParams(layoutParams);

		// Only the first add-slot is visible at start; showPhoto reveals the following one as each
		// slot fills.
		modle_Frame1.setVisibility(View.VISIBLE);
		modle_Frame2.setVisibility(View.INVISIBLE);
		modle_Frame3.setVisibility(View.INVISIBLE);
		img_photo_frame1.setVisibility(View.GONE);
		img_photo_frame2.setVisibility(View.GONE);
		img_photo_frame3.setVisibility(View.GONE);
		scorll_combill.setOnClickListener(touchListener);
		layout_combill.setOnClickListener(touchListener);
		modle_Frame1.setOnClickListener(this);
		modle_Frame2.setOnClickListener(this);
		modle_Frame3.setOnClickListener(this);
		img_photo_frame1.setOnClickListener(this);
		img_photo_frame2.setOnClickListener(this);
		img_photo_frame3.setOnClickListener(this);
		img_delete1.setOnClickListener(this);
		img_delete2.setOnClickListener(this);
		img_delete3.setOnClickListener(this);
		// "返回"--ClickListener
		btn_center.setOnClickListener(new BackClickListener(this));
		RatingBar_score.setOnRatingBarChangeListener(new RatingChangeListener(this));
		et_comment.addTextChangedListener(new CommentTextWatcher(this));
		photoDialogBuilder.setCancelListener(new AlbumActionListener(this));
		photoDialogBuilder.setCameraListener(new CameraActionListener(this));
		photoDialogBuilder.setAlbumListener(new AlbumPickListener(this));
	}

	@Override
	public void onClick(View v) {
		// Tapping an empty slot or its filled photo records that slot in photoTag before opening
		// the photo dialog, so a new picture replaces that slot.
		if (v.getId() == R.id.modle_Frame1 || v.getId() == R.id.img_photo_frame1) {
			photoTag = IMG_FIRST;
			photoDialogBuilder.show();
		}
		if (v.getId() == R.id.modle_Frame2 || v.getId() == R.id.img_photo_frame2) {
			photoTag = IMG_SECOND;
			photoDialogBuilder.show();
		}
		if (v.getId() == R.id.modle_Frame3 || v.getId() == R.id.img_photo_frame3) {
			photoTag = IMG_THIRD;
			photoDialogBuilder.show();
		}
		// Delete icons ask for confirmation first; ClearPhotoListener receives the slot's delete
		// tag.
		if (v.getId() == R.id.img_delete1)
			deletePhoto(IMG_FIRST_DEL);
		if (v.getId() == R.id.img_delete2) {
			deletePhoto(IMG_SECOND_DEL);
		}
		if (v.getId() == R.id.img_delete3) {
			deletePhoto(IMG_THIRD_DEL);
		}
	}

	// 图像删除
	private void deletePhoto(int tag) {
		MessageDialog d = new MessageDialog(this, "删除照片", "删除照片");
		d.setCancelable(true);
		d.setSubmitCallback(new ClearPhotoListener(this, tag));
		d.show();
	}

	/**
	 * 显示图片并开始上传
	 */
	private void showPhoto(Bitmap bitmap, String photoUrl_p) {
		// A null bitmap from a failed load is ignored and the slot stays unchanged.
		if (bitmap != null) {
			FileBean file = new FileBean();
			file.setFilePath(photoUrl_p);
			// Fills the slot named by photoTag, binds its progress bar, failure label and delete
			// icon to the FileBean, and unhides the next add-slot; slot three has no next one.
			if (photoTag == IMG_FIRST) {
				modle_Frame1.setVisibility(View.GONE);
				img_photo_frame1.setVisibility(View.VISIBLE);
				img_photo1.setImageBitmap(bitmap);
				img_photo1.setScaleType(ImageView.ScaleType.CENTER_CROP);
				file.setProgressBar(progress_img1);
				file.setTextView(tv_upfail1);
				file.setDelView(img_delete1);
				modle_Frame2.setVisibility(View.VISIBLE);
			}
			if (photoTag == IMG_SECOND) {
				modle_Frame2.setVisibility(View.GONE);
				img_photo_frame2.setVisibility(View.VISIBLE);
				img_photo2.setImageBitmap(bitmap);
				img_photo2.setScaleType(ImageView.ScaleType.CENTER_CROP);
				file.setProgressBar(progress_img2);
				file.setTextView(tv_upfail2);
				file.setDelView(img_delete2);
				modle_Frame3.setVisibility(View.VISIBLE);
			}
			if (photoTag == IMG_THIRD) {
				modle_Frame3.setVisibility(View.GONE);
				img_photo_frame3.setVisibility(View.VISIBLE);
				img_photo3.setImageBitmap(bitmap);
				img_photo3.setScaleType(ImageView.ScaleType.CENTER_CROP);
				file.setProgressBar(progress_img3);
				file.setTextView(tv_upfail3);
				file.setDelView(img_delete3);
			}
			// The delete icon stays hidden and disabled until dealPhoto reports a successful
			// upload.
			file.getDelView().setEnabled(false);
			file.getDelView().setVisibility(View.GONE);
			new PhotoUploadTask(this, this, file).execute();
			bmpList.add(bitmap);
		}
	}

	final void clearBitmap(Bitmap b) {
		if (b != null && !b.isRecycled()) {
			b.recycle();
		}
	}

	// 完成-按钮监听
	public void onCompelte(View v) {
		poorReason = et_comment.getText().toString();
		// Status "1" or "2" completes the order with a rating; any other value, including null,
		// only submits the evaluation.
		if ("1".equals(billStatus) || "2".equals(billStatus)) {
			completeOrder();
		} else {
			priseOrder();
		}
	}

	// 通过intent的方式来获取图片的地址
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 7 is the album pick and 8 the camera; -1 equals RESULT_OK.
		if (requestCode == 7 && -1 == resultCode) { // 相册选择回调
			if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				Log.v("TestFile", "SD card is not avaiable/writeable right now.");
				ToastUtils.show("SD卡不可用");
				return;
			}
			if (data == null)
				return;

			Uri uri = data.getData();
			// When the direct URI conversion gives a blank path, a second lookup through this
			// activity is tried.
			String path = ImageUtils.uriToPath(uri);
			if (StringUtils.isBlank(path)) {
				path = ImageUtils.getRealPathFromUri(this, uri);
			}
			String type = MediaTypeUtils.getMediaType(FileUtils.getExtension(path));

			// Only files whose extension maps to "photo" are shown; if decoding fails, a thumbnail
			// found by file name is used instead.
			if ("photo".equals(type)) {
				Bitmap bitmap = ImageUtils.loadBitmap(path, AppHelper.getCachedHalfWidth(this),
						AppHelper.getCachedHalfWidthAlt(this));
				if (bitmap == null) {
					bitmap = ImageUtils.loadThumbnail(this, FileUtils.getFileName(path), 3);
				}
				showPhoto(bitmap, path);
			}
		}
		// The camera result is read from photoPath, which survives recreation through the saved
		// bundle.
		if (requestCode == 8 && resultCode == RESULT_OK) {
			Bitmap bitmap = ImageUtils.loadBitmap(photoPath, AppHelper.getCachedHalfWidth(this),
					AppHelper.getCachedHalfWidthAlt(this));
			ToastUtils.show("拍照成功");
			showPhoto(bitmap, photoPath);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 完成运单
	public void completeOrder() {
		try {
			// A 4- or 5-star score with no comment gets a default praise text; lower scores send
			// the comment as typed.
			if (("4".equals(userStar) || "5".equals(userStar)) && "".equals(poorReason)) {
				poorReason = "好评,期待下次合作";
			}
			AjaxParams params = RequestParamsFactory.createParams(this);
			params.put("bNo", billNo);
			params.put("Rez", poorReason.trim());
			params.put("sc", userStar);
			dialog = DialogUtils.createLoadingDialog(this, getResources().getString(R.string.str_loading), false);
			dialog.show();
			FinalHttp finalHttp = new FinalHttp();
			finalHttp.post(urlPrex, params, new OrderSubmitCallBack(this));
		} catch (Exception e) {
			Log.e("msg", e.getMessage());
		}
	}

	// 运单评价
	public void priseOrder() {
		try {
			AjaxParams params = RequestParamsFactory.createParams(this);
			params.put("bNo", billNo);
			params.put("sc", userStar);
			// Unlike completeOrder, the comment is sent untrimmed and no default praise is filled
			// in.
			params.put("Rez", poorReason);
			dialog = DialogUtils.createLoadingDialog(this, getResources().getString(R.string.str_loading), false);
			dialog.show();
			FinalHttp finalHttp = new FinalHttp();
			finalHttp.post(urlEvaluate, params, new BillCompleteCallBack(this));
		} catch (Exception e) {
			Log.e("msg", e.getMessage());
		}
	}

	public void toBack() {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity, and the key is still handed to the superclass.
		if (KeyEvent.KEYCODE_BACK == keyCode) {// 返回事件
			toBack();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Page timing is paired: onResume starts and onPause ends the "CompleteBillActivity" page.
		AnalyticsAgent.onPageEnd("CompleteBillActivity");
		AnalyticsAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart("CompleteBillActivity");
		AnalyticsAgent.onResume(this);
	}

	final void photoCallBack(FileBean photo) {
		// Second step after a file upload: sends the photo's id and URL with the bill number to
		// UploadOrderImg, and PhotoUploadCallBack gets the FileBean to report the outcome.
		AjaxParams params = RequestParamsFactory.createParams(context);
		params.put("pId", photo.getPhotoId());
		params.put("pUrl", photo.getPhotoUrl());
		params.put("bNo", billNo);
		FinalHttp finalHttp = new FinalHttp();
		finalHttp.post(urlUpBack, params, new PhotoUploadCallBack(this, photo));
	}

	final void dealPhoto(Boolean isSuccess, FileBean fileBean) {
		TextView tv = fileBean.getTextView();
		// Success clears the label and enables the delete icon; failure shows "重新上传" and attaches
		// a PhotoClickListener, and setOnClickListener makes the label clickable again despite the
		// setClickable(false) just before it.
		if (isSuccess) {
			fileBean.getTextView().setText("");
			tv.setClickable(false);
			fileBean.getDelView().setVisibility(View.VISIBLE);
			fileBean.getDelView().setEnabled(true);
		} else {
			tv.setText("重新上传");
			tv.setClickable(false);
			tv.setOnClickListener(new PhotoClickListener(this, tv, fileBean));
		}
	}
}
