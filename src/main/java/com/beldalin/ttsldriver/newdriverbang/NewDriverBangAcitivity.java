/*
 * Hosts a driver community screen. It shows one content fragment made by FragmentFactory for
 * mType, a tab strip, a no-network banner and a notice bar, tv_dynamic, which initNewCount fills
 * and onEventMainThread hides or restores as the network changes. The head-photo flow runs from
 * selectHeadPhoto's dialog to the camera result (request 2), then ImageCropActivity (request 3),
 * then uploadPic, whose callback is given this activity and the file path.
 * uploadPicCompleteCallback then takes an upload response and registers the image with a second
 * endpoint. EventBus and a broadcast receiver are registered in onCreate and released in
 * onDestroy.
 */
package com.beldalin.ttsldriver.newdriverbang;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.dialog.TakePhotoDialog;
import com.beldalin.ttsldriver.drivercommunity.DriverHelpService;
import com.beldalin.ttsldriver.drivercommunity.PublishDynamicActivity;
import com.beldalin.ttsldriver.person.headphoto.ImageCropActivity;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.CarInfoPromptUtils;
import com.beldalin.ttsldriver.util.NetworkUtils;
import com.beldalin.ttsldriver.util.ShareUtil;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import de.greenrobot.event.EventBus;

import java.io.File;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class NewDriverBangAcitivity extends FinalActivity {
	@ViewInject(id = R.id.top_title_layout)
	TopTitleHorizontalScrollView topTitleLayout;
	@ViewInject(id = R.id.tv_vedio)
	TextView tv_vedio;
	@ViewInject(id = R.id.tv_news)
	TextView tv_news;
	@ViewInject(id = R.id.tv_tuijian)
	TextView tv_tuijian;
	@ViewInject(id = R.id.tv_yangche)
	TextView tv_yangche;
	@ViewInject(id = R.id.tv_frends)
	TextView tv_frends;
	@ViewInject(id = R.id.tv_tag)
	TextView tv_tag;
	/**
	 * afinal's click attribute binds the tap to the public method of that name taking a View, here
	 * back, so renaming the method breaks the binding.
	 */
	@ViewInject(click = "back", id = R.id.lay_back)
	LinearLayout lay_back;
	@ViewInject(click = "fatie", id = R.id.fatie_btn)
	Button fatie_btn;
	@ViewInject(id = R.id.tv_no_net)
	TextView tv_no_net;
	@ViewInject(id = R.id.tv_dynamic)
	TextView tv_dynamic;
	private Fragment fgOne;
	private Fragment fgTwo;
	private Fragment fgThree;
	private Fragment fgFour;
	private Fragment fgFive;
	private Fragment currentFragment;
	private BroadcastReceiver mReceiver;
	FragmentManager fragmentManager;

	AppPreferences uspf_telphone;
	private AppPreferences uspf;
	String mHeadPhoto;
	/**
	 * Picks the content fragment from FragmentFactory; in initSelectedLabel, "4" highlights
	 * tv_frends.
	 */
	String mType = "4";
	Activity mActivity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newbang);
		ActivityStack.getInstance().pushActivity(this);
		EventBus.getDefault().register(this);
		mActivity=this;
		// Restoring the camera path lets the camera result still reach the crop step after the
		// activity is recreated.
		if (savedInstanceState != null) {
			mHeadPhoto = savedInstanceState.getString("mHeadPhoto");
		}
		uspf = new AppPreferences(mActivity);
		// A second preferences store keyed by the phone number; fatie reads the logon data from
		// it.
		uspf_telphone = new AppPreferences(mActivity, uspf.getPhoneNum());
		fragmentManager = getFragmentManager();
		init();
	}

	private void init() {
		tv_tag.setText("司机乐园");
		// Shows the fragment for mType. Tab clicks go to TabChangeListener, and the no-net banner
		// gets TouchBlockListener.
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(R.id.content, FragmentFactory.createFragment(mType));
		ft.commit();
		topTitleLayout.setOnItemClickListener(new TabChangeListener(this));
		tv_no_net.setOnTouchListener(new TouchBlockListener(this));
		initData();
	}

	private void initData() {
		mReceiver = new DriverBroadcastReceiver(this);
		IntentFilter intentFliter = new IntentFilter();
		intentFliter.addAction("com.beldalin.ttsldriver.DRIVER_INTERACTION");
		intentFliter.addAction("com.beldalin.ttsldriver.DRIVER_HELP_NEWINTER");
		intentFliter.addAction("SINGLE_SELECT_OK");
		mActivity.registerReceiver(mReceiver, intentFliter);
		mActivity.startService(new Intent(mActivity, DriverHelpService.class));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (mReceiver != null) {
			mActivity.unregisterReceiver(mReceiver);
		}
	}

	/**
	 * EventBus calls this on the main thread for posted strings, and only NET_STATE_CHANGED is
	 * handled. While offline, a visible notice is made INVISIBLE rather than GONE. When the
	 * network returns, only that notice is shown again, and a GONE one stays dismissed.
	 */
	public void onEventMainThread(String s) {
		if ("NET_STATE_CHANGED".equals(s)) {
			if (!NetworkUtils.isNetworkAvailable()) {
				tv_no_net.setVisibility(View.VISIBLE);
				if (tv_dynamic.getVisibility() == View.VISIBLE) {
					tv_dynamic.setVisibility(View.INVISIBLE);
				}
			} else {
				tv_no_net.setVisibility(View.GONE);
				if (tv_dynamic.getVisibility() == View.INVISIBLE) {
					tv_dynamic.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	final void initNewCount(String category, String unReadCount, String tid,
			String userId) {
		// bringToFront keeps the notice above the content. A null, empty or "0" count hides it.
		// Categories 1 to 4 pick the text; any other category keeps the previous text but still
		// gets the click listener.
		tv_dynamic.bringToFront();
		if (StringUtils.isEmptyOrNull(unReadCount) || "0".equals(unReadCount)) {
			tv_dynamic.setVisibility(View.GONE);
		} else {
			// The notice is INVISIBLE, not GONE, while offline so that onEventMainThread can show
			// it again when the network returns.
			if (tv_no_net.getVisibility() == View.VISIBLE) {
				tv_dynamic.setVisibility(View.INVISIBLE);
			} else {
				tv_dynamic.setVisibility(View.VISIBLE);
			}
			if ("1".equals(category)) {// 帖子加精
				tv_dynamic.setText("多多把你的帖子加精了，点击查看分享给好友");
			} else if ("2".equals(category)) {// 帖子置顶
				tv_dynamic.setText("多多把你的帖子置顶了，点击查看分享给好友");
			} else if ("3".equals(category)) {// 收到新的互动
				tv_dynamic.setText("您有" + unReadCount + "条新互动，点击查看");
			} else if ("4".equals(category)) {// 提示上传头像
				tv_dynamic.setText("多多MM想看您的头像，点击上传头像");
			}
			tv_dynamic.setOnClickListener(new BangItemClickListener(this, category,tid));
		}
	}

	// 头像选择方式对话框
	final void selectHeadPhoto() {
		TakePhotoDialog sbd = new TakePhotoDialog(mActivity);
		sbd.setCameraListener(new CameraOptionCallback(this));
		sbd.setAlbumListener(new AlbumOptionCallback(this));
		sbd.show();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("mHeadPhoto", mHeadPhoto);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 2 is the camera capture: the photo at mHeadPhoto goes to ImageCropActivity,
		// whose result comes back as request 3.
		if (requestCode == 2
				&& resultCode == RESULT_OK) {
			ToastUtils.show("拍照成功");
			startActivityForResult(new Intent(mActivity,
					ImageCropActivity.class).putExtra("photoPath", mHeadPhoto),
					3);
		} else if (requestCode == 3) {
			// -1 is RESULT_OK, and the cropped file path comes back in head_path.
			if (-1 == resultCode && data != null) {
				String mHeadPath = data.getStringExtra("head_path");
				if (!StringUtils.isEmptyOrNull(mHeadPath)) {
					uploadPic(mHeadPath);
				} else {
					ToastUtils.show("头像上传失败，请重试！");
				}
			}
		}
		// QQ / QQ空间分享回调
		if (requestCode == 10104
				|| requestCode == 10103) {
			// Runs apart from the chain above and passes share results for these request codes to
			// the Tencent SDK with ShareUtil.qqListener.
			com.tencent.tauth.Tencent.handleResultData(data, ShareUtil.qqListener);
		}
	}

	private String urlUploadPic = UrlBean.getUrlUpLoad() + "/appUpload";
	private String urlUploadPicCompleteCallback = UrlBean.getUrlPrex()
			+ "/UploadImageInfo";

	private void uploadPic(String headPhotoPath) {
		// Builds a multipart form with the cropped file as file. While offline only a toast shows
		// and nothing is sent.
		RequestParams params = new RequestParams();
		params.addBodyParameter("userID", "0");
		params.addBodyParameter("userType", "0");
		params.addBodyParameter("photoType", "111");
		params.addBodyParameter("file", new File(headPhotoPath));
		params.addBodyParameter("apptp", "" + uspf.getBrandType());
		HttpUtils fb = new HttpUtils();
		if (!NetworkUtils.isNetworkAvailable()) {
			ToastUtils.show(R.string.net_error);
		} else {
			fb.send(HttpMethod.POST, urlUploadPic, params,
					new UploadPicCallBack(this,
							headPhotoPath));

		}
	}

	/**
	 * The second step of the upload takes photoID and imgurl from the upload response s and posts
	 * them as pId and pUrl to UploadImageInfo. A status other than "1" stops here with a toast.
	 * UploadHeadCallBack gets imgUrl for the result.
	 */
	final void uploadPicCompleteCallback(String s, String picPath) {
		String picId = null, imgUrl = null;
		RequestParams params = RequestParamsFactory.createFormParams(mActivity);
		params.addBodyParameter("pTp", "111");
		params.addBodyParameter("sTp", "2");
		params.addBodyParameter("tp", "0");
		try {
			JSONObject json = JSONObject.parseObject(s);
			picId = json.getString("photoID");
			imgUrl = json.getString("imgurl");
			params.addBodyParameter("pId", picId);
			params.addBodyParameter("pUrl", imgUrl);
			// s is reused to hold the status field.
			s = json.getString("status");
			if (!"1".equals(s)) {
				ToastUtils.show("上传头像失败，请重试！");
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!NetworkUtils.isNetworkAvailable()) {
			ToastUtils.show(R.string.net_error);
		} else {
			HttpUtils fb = new HttpUtils();
			fb.send(HttpMethod.POST, urlUploadPicCompleteCallback,
					params, new UploadHeadCallBack(this,
							imgUrl));
		}
	}

	/**
	 * Highlights one of five tabs for mType: "0" tv_tuijian, "1" tv_news, "2" tv_yangche, "3"
	 * tv_vedio, "4" tv_frends. Any other value changes nothing.
	 */
	private void initSelectedLabel() {
		if ("0".equals(mType)) {
			tv_tuijian.setBackgroundResource(R.color.new_bang_selected);
			tv_news.setBackgroundResource(R.color.new_bang_unselected);
			tv_vedio.setBackgroundResource(R.color.new_bang_unselected);
			tv_yangche.setBackgroundResource(R.color.new_bang_unselected);
			tv_frends.setBackgroundResource(R.color.new_bang_unselected);
		} else if ("1".equals(mType)) {
			tv_tuijian.setBackgroundResource(R.color.new_bang_unselected);
			tv_news.setBackgroundResource(R.color.new_bang_selected);
			tv_vedio.setBackgroundResource(R.color.new_bang_unselected);
			tv_yangche.setBackgroundResource(R.color.new_bang_unselected);
			tv_frends.setBackgroundResource(R.color.new_bang_unselected);
		}else if ("3".equals(mType)) {
			tv_tuijian.setBackgroundResource(R.color.new_bang_unselected);
			tv_news.setBackgroundResource(R.color.new_bang_unselected);
			tv_vedio.setBackgroundResource(R.color.new_bang_selected);
			tv_yangche.setBackgroundResource(R.color.new_bang_unselected);
			tv_frends.setBackgroundResource(R.color.new_bang_unselected);
		}else if ("2".equals(mType)) {
			tv_tuijian.setBackgroundResource(R.color.new_bang_unselected);
			tv_news.setBackgroundResource(R.color.new_bang_unselected);
			tv_vedio.setBackgroundResource(R.color.new_bang_unselected);
			tv_yangche.setBackgroundResource(R.color.new_bang_selected);
			tv_frends.setBackgroundResource(R.color.new_bang_unselected);
		}else if ("4".equals(mType)) {
			tv_tuijian.setBackgroundResource(R.color.new_bang_unselected);
			tv_news.setBackgroundResource(R.color.new_bang_unselected);
			tv_vedio.setBackgroundResource(R.color.new_bang_unselected);
			tv_yangche.setBackgroundResource(R.color.new_bang_unselected);
			tv_frends.setBackgroundResource(R.color.new_bang_selected);
		}
	}

	/**
	 * k goes to PublishDynamicActivity as type, and this class goes as retClass; the result comes
	 * back as request 1.
	 */
	private void pubLishDynamic(int k) {
		Intent intent = new Intent();
		intent.setClass(mActivity,
				PublishDynamicActivity.class);
		intent.putExtra("type", k);
		intent.putExtra("retClass",
				getClass());
		startActivityForResult(intent, 1);

	}

	public void fatie(View view) {
		// Posting needs a non-empty registered name in the phone-keyed logon data. Otherwise the
		// user is prompted to complete the car info.
		if (uspf_telphone.getLogonBean().getRegName().length() > 0) {
			pubLishDynamic(0);
		} else {
			CarInfoPromptUtils.showCompleteCarInfoPrompt(mActivity);
		}
	}

	public void back(View view) {
		onBackPressed();
	}
}
