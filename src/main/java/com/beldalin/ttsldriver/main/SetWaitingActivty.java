/*
 * Lets a driver register a wait-for-cargo route (departure city, destination city, day) with the
 * server, cancel it, and flip through matched goods cards by shaking the phone. onCreate first
 * asks the server for the current waiting status, then fills in the default day from the clock and
 * the departure city from the saved current city. The city and day pickers report back through
 * onActivityResult, which puts the display name in each view's text and the server id in its tag.
 * Submitting posts those tags, and each request's result goes to a callback object built with this
 * activity. The accelerometer listener is registered in onResume and removed in onPause, and it
 * moves through matchedGoodsList only while isYYY is set.
 */
package com.beldalin.ttsldriver.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.GoodsBean;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.dialog.MessageDialog;
import com.beldalin.ttsldriver.dictionaries.AreaDictionary;
import com.beldalin.ttsldriver.dictionaries.ProvinceSelectActivity;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.ToastUtils;
import com.beldalin.ttsldriver.util.PowerImageView;

import com.analytics.agent.AnalyticsAgent;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

/**
 * Implements SensorEventListener for shake detection and OnClickListener, which the click
 * attributes of the ViewInject annotations bind to onClick.
 */
public class SetWaitingActivty extends FinalActivity implements
		SensorEventListener, View.OnClickListener {

	Activity mContext;
	/**
	 * Each endpoint is the shared server prefix plus a path, built once per instance; all five
	 * requests start from the common params returned by RequestParamsFactory.createParams.
	 */
	private final String URL_SET_WAITING = UrlBean.getUrlPrex()
			+ "/SetWaitToBeLoadedRoute";
	private final String URL_LAST_SET_WAITING = UrlBean.getUrlPrex()
			+ "/GetWaitToBeLoadStatus";
	private final String URL_MATCHED_GOODS = UrlBean.getUrlPrex()
			+ "/GetWaitVehicleMatchGoodsASCII";
	private final String URL_CANCEL = UrlBean.getUrlPrex()
			+ "/DeleteWaitVehicle";
	private final String URL_UPDATE_STATUS = UrlBean.getUrlPrex()
			+ "/UpdateMatchGoodsMessageStatus";
	/**
	 * These are static, so every onCreate replaces them; uspf_telphone is keyed by the phone
	 * number read from uspf, so uspf must be created first.
	 */
	public static AppPreferences uspf;
	public static AppPreferences uspf_telphone;
	/**
	 * FinalActivity binds fields marked ViewInject when setContentView runs; the tags on tv_from,
	 * tv_to and tv_time hold the ids and day code that setWaiting sends.
	 */
	@ViewInject(id = R.id.tv_fromto)
	TextView tv_fromto;
	@ViewInject(id = R.id.tv_from)
	private TextView tv_from;
	@ViewInject(id = R.id.tv_to)
	private TextView tv_to;
	@ViewInject(id = R.id.iv_close, click = "onClick")
	private ImageView iv_close;
	@ViewInject(id = R.id.tv_cancel, click = "onClick")
	TextView tv_cancel;
	@ViewInject(id = R.id.iv_from)
	private ImageView iv_from;
	@ViewInject(id = R.id.iv_to)
	private ImageView iv_to;
	@ViewInject(id = R.id.ll_from, click = "onClick")
	private LinearLayout ll_from;
	@ViewInject(id = R.id.ll_to, click = "onClick")
	private LinearLayout ll_to;
	@ViewInject(id = R.id.tv_submit, click = "onClick")
	private TextView tv_submit;
	@ViewInject(id = R.id.the_btn_lay, click = "onClick")
	RelativeLayout the_btn_lay;
	@ViewInject(id = R.id.iv_time)
	private ImageView iv_time;
	@ViewInject(id = R.id.tv_time)
	private TextView tv_time;
	@ViewInject(id = R.id.ll_time, click = "onClick")
	private LinearLayout ll_time;
	@ViewInject(id = R.id.iv_ensure)
	ImageView iv_ensure;
	@ViewInject(id = R.id.iv_yaoyiyao)
	ImageView iv_yaoyiyao;
	@ViewInject(id = R.id.tv_yaoyiyao)
	private TextView tv_yaoyiyao;
	@ViewInject(id = R.id.img_sub)
	private TextView img_sub;
	@ViewInject(id = R.id.iv_teltag)
	ImageView iv_teltag;
	@ViewInject(id = R.id.ll_setwaiting)
	LinearLayout ll_setwaiting;
	/**
	 * getLastSetStatus, setWaiting and cancelSetWaiting each replace this with a new dialog, and
	 * onDestroy dismisses whichever one is still showing.
	 */
	Dialog loadingDialog;
	@ViewInject(id = R.id.ll_card)
	RelativeLayout ll_card;
	@ViewInject(id = R.id.tv_citys)
	TextView tv_citys;
	@ViewInject(id = R.id.tv_goods)
	TextView tv_goods;
	@ViewInject(id = R.id.tv_price)
	TextView tv_price;
	@ViewInject(id = R.id.tv_company)
	TextView tv_company;
	/**
	 * onClick casts its tag to Integer and uses it as the index into matchedGoodsList of the goods
	 * whose contact is called.
	 */
	@ViewInject(id = R.id.tv_call, click = "onClick")
	TextView tv_call;
	@ViewInject(id = R.id.tv_sub)
	TextView tv_sub;
	@ViewInject(id = R.id.ll_goods_card)
	LinearLayout ll_goods_card;
	@ViewInject(id = R.id.ll_nogoods)
	LinearLayout ll_nogoods;

	@ViewInject(id = R.id.gifview)
	private PowerImageView gifview;

	/**
	 * onSensorChanged cycles position through this list, and the call button indexes into it, so
	 * both depend on its order and size.
	 */
	List<GoodsBean> matchedGoodsList = new ArrayList<GoodsBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jiehuo);
		mContext = this;
		fromWhere = getIntent().getStringExtra("fromWhere");
		// The status request is posted before the rest of the setup; FinalHttp delivers the result
		// later to SetWaitingCallBack.
		getLastSetStatus();
		AnalyticsAgent.init(this);
		ActivityStack.getInstance().pushActivity(this);
		uspf = new AppPreferences(this);
		uspf_telphone = new AppPreferences(this,
				uspf.getPhoneNum());
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat format = new SimpleDateFormat("(MM-dd)");
		String today = format.format(calendar.getTime());
		// From 15:00 on, the default day is tomorrow with tag "2"; before that it is today with
		// tag "1", the same codes as the suffixes on the time chooser's options. For example, at
		// 16:30 the calendar moves one day forward, so the label shows the next day's (MM-dd).
		if (calendar.get(Calendar.HOUR_OF_DAY) >= 15) {
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			String tommow = format.format(calendar.getTime());
			tv_time.setTag("2");
			tv_time.setText("明天" + tommow);
		} else {
			tv_time.setTag("1");
			tv_time.setText("今天" + today);
		}
		// The departure city defaults to the saved current city only if AreaDictionary finds an id
		// for it, and the 市 suffix is removed from the label.
		String fromName = uspf.getAppNowCityName();
		if (!TextUtils.isEmpty(fromName)) {

			String fromCid = AreaDictionary.findCityId(fromName);
			if (!TextUtils.isEmpty(fromCid)) {
				tv_from.setText(fromName.replace("市", ""));
				tv_from.setTag(fromCid);
			}

		}

		try {
			// The GIF view switches to software layering above API 11; any exception here is only
			// printed, so setup continues.
			if (Build.VERSION.SDK_INT > 11) {
				gifview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Only the services are fetched here; the accelerometer is registered in onResume.
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// Paired with unregister in onDestroy; String events arrive in onEventMainThread.
		EventBus.getDefault().register(this);
	}

	/**
	 * 更新匹配货源消息状态
	 */
	final void updateGoodsStatus() {
		// The post gets a null callback, so nothing here reads the response.
		FinalHttp fh = new FinalHttp();
		AjaxParams params = RequestParamsFactory.createParams(this);
		fh.post(URL_UPDATE_STATUS, params, null);

	}

	/**
	 * 获取待货状态
	 */
	private void getLastSetStatus() {
		loadingDialog = DialogUtils.createLoadingDialog(this, "请稍候", false);
		loadingDialog.show();
		FinalHttp fh = new FinalHttp();
		AjaxParams params = RequestParamsFactory.createParams(this);
		fh.post(URL_LAST_SET_WAITING, params, new SetWaitingCallBack(this));
	}

	/**
	 * 获取匹配货源
	 * 
	 * @param loadingDialog
	 * @param targetCid
	 */
	final void getMatchedGoods(Dialog loadingDialog, String targetCid) {
		// targetCid and the caller's loadingDialog go to WaitingQueryCallback, not into the
		// request; only the common params are posted.
		FinalHttp fh = new FinalHttp();
		AjaxParams params = RequestParamsFactory.createParams(this);
		fh.post(URL_MATCHED_GOODS, params, new WaitingQueryCallback(this,
				loadingDialog, targetCid));
	}

	@SuppressWarnings("deprecation")
	final synchronized void showCard(final int showPosition, boolean havePlayAnim) {
		int delay = 0;
		if (havePlayAnim) {
			delay = 500;
			AnimationSet animSet = new AnimationSet(true);
			RotateAnimation rotate = new RotateAnimation(0, 20,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.8f);
			rotate.setDuration(50);
			RotateAnimation rotate2 = new RotateAnimation(20, -160,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.8f);
			rotate2.setDuration(450);
			rotate2.setStartOffset(50);
			TranslateAnimation trans1 = new TranslateAnimation(0,
					-AppHelper.getScreenWidth(mContext), 0, 0);
			trans1.setDuration(400);
			trans1.setStartOffset(100);
			// CardSlideOutListener receives the start and end of the slide-out.
			trans1.setAnimationListener(new CardSlideOutListener(this));
			animSet.addAnimation(rotate);
			animSet.addAnimation(rotate2);
			animSet.addAnimation(trans1);
			ll_card.startAnimation(animSet);
		}
		Handler mHandler = new Handler();
		mHandler.postDelayed(new GoodsCardUpdater(this, showPosition), delay);

	}

	/**
	 * 选择好时间、出发地、目的地后向服务器发送设置待货请求 相对路径：/SetWaitToBeLoadedRoute
	 */
	private void setWaiting() {
		loadingDialog = DialogUtils.createLoadingDialog(this, "请稍候", false);
		loadingDialog.show();
		FinalHttp fh = new FinalHttp();
		AjaxParams params = RequestParamsFactory.createParams(this);
		// Sends the departure and destination city ids from the tags and the day code from tv_time
		// as rtmnew; location fields come from the LocBean saved under the phone-number
		// preferences.
		params.put("fid", tv_from.getTag().toString());
		params.put("tid", tv_to.getTag().toString());
		params.put("rtmnew", tv_time.getTag().toString());
		params.put("lat", uspf_telphone.getLocBean().getLat());
		params.put("lon", uspf_telphone.getLocBean().getLon());
		params.put("location", uspf_telphone.getLocBean().getAdress());
		fh.post(URL_SET_WAITING, params, new NotifyWaitingCallback(this));
	}

	@Override
	public void onClick(View v) {
		MessageDialog dialog;
		switch (v.getId()) {
		case R.id.iv_close:
			// When opened from startup, closing goes to MainActivity; otherwise the activity
			// finishes with the slide-out-bottom exit animation, as onBackPressed does.
			if ("fromStart".equals(fromWhere)) {
				startActivity(new Intent(mContext, MainActivity.class));
				finish();
			} else {
				finish();
				this.overridePendingTransition(0, R.anim.side_out_bottom);
			}
			break;
		case R.id.tv_cancel:
			dialog = new MessageDialog(mContext, "取消待货",
					"取消待货后，你的找货需求将不再展示给货主，有合适的新货源也不会再推送给你，你确定要取消待货？",
					"继续待货", "确定");
			// WaitingCancelListener is attached to the dialog's cancel callback; cancelSetWaiting
			// posts the cancel request.
			dialog.setCancelCallback(new WaitingCancelListener(this));
			dialog.show();
			break;
		case R.id.tv_submit:
			// Both cities need a non-empty tag before anything is posted; the first one missing
			// shows a toast and stops the submit.
			if (TextUtils.isEmpty(tv_from.getTag().toString())) {
				ToastUtils.show("请设置出发城市");
				return;
			}
			if (TextUtils.isEmpty(tv_to.getTag().toString())) {
				ToastUtils.show("请设置目的城市");
				return;
			}
			setWaiting();
			break;

		case R.id.tv_call:// 打电话
			// An empty contact name falls back to a generic label in the call dialog text, which
			// also shows the phone number.
			int position_item = (Integer) (tv_call.getTag());
			final GoodsBean goods_item = matchedGoodsList.get(position_item);
			String person_name = goods_item.getCn();
			final String pphone = goods_item.getP();
			person_name = TextUtils.isEmpty(person_name) ? "联系电话"
					: person_name;
			final MessageDialog call_dialog = new MessageDialog(mContext,
					"拨打电话", person_name + ":" + pphone, "拨打", "取消");
			call_dialog.setSubmitCallback(new CallSubmitListener(this,
					call_dialog, goods_item, pphone));
			call_dialog.setCancelCallback(new CancelDialogListener(this,
					call_dialog));

			// All three dialogs are built on every tap, but only the one matching the audit status
			// below is shown.
			MessageDialog age_photo_dialog = new MessageDialog(mContext, // 未认证
					"提示", "你还未认证通过，无法进行该操作，请上传驾驶证、行驶证、车辆照片进行认证", "去认证", "取消");
			age_photo_dialog
					.setSubmitCallback(new PersonDetailSubmitListener(this,
							age_photo_dialog));
			age_photo_dialog.setCancelCallback(new SetWaitingCancelListener(
					this, age_photo_dialog));

			MessageDialog auditing_dialog = new MessageDialog(mContext, // 审核中
					"提示", "资料审核中，审核通过后才能进行该操作", "咨询客服", "取消");
			auditing_dialog
					.setSubmitCallback(new SetWaitingDialPhoneListener(this,
							auditing_dialog));
			auditing_dialog.setCancelCallback(new ActivityCancelListener(this,
					auditing_dialog));
			// 审核状态：1 已认证通过可直接拨打，0 审核中，其他为未认证
			String payorNot = uspf_telphone.getLogonBean()
					.getAuditStatus();
			if ("1".equals(payorNot)) {// 直接拨打电话
				call_dialog.show();
			} else if ("0".equals(payorNot)) {// 审核中
				auditing_dialog.show();
			} else {
				age_photo_dialog.show();
			}
			break;
		// Request codes 1, 2 and 3 are matched in onActivityResult; only the destination picker
		// gets the allPC extra.
		case R.id.ll_from:
			Intent intent = new Intent();
			intent.setClass(this, ProvinceSelectActivity.class);
			intent.putExtra("retClass", getClass());
			intent.putExtra("reqcode", 1);
			this.startActivityForResult(intent, 1);
			break;
		case R.id.ll_to:
			intent = new Intent();
			intent.setClass(this, ProvinceSelectActivity.class);
			intent.putExtra("retClass", getClass());
			intent.putExtra("allPC", "allPC");
			intent.putExtra("reqcode", 2);
			this.startActivityForResult(intent, 2);
			break;
		case R.id.ll_time:
			Intent intent1 = new Intent(this, SetWaitingTimeChooseActivity.class);
			this.startActivityForResult(intent1, 3);
			break;
		default:
			break;
		}
	}

	/**
	 * 取消待货 相对路径：/DeleteWaitVehicle
	 */
	final void cancelSetWaiting() {
		// Shows a loading dialog and posts only the common params; WaitingSaveCallback handles the
		// result.
		loadingDialog = DialogUtils.createLoadingDialog(this, "请稍候", false);
		loadingDialog.show();
		FinalHttp fh = new FinalHttp();
		AjaxParams params = RequestParamsFactory.createParams(this);
		fh.post(URL_CANCEL, params, new WaitingSaveCallback(this));
	}

	/**
	 * fromWhere "fromStart" makes both close and back open MainActivity instead of just finishing.
	 */
	public static void starMe(Activity from, String fromWhere) {
		Intent intent = new Intent(from, SetWaitingActivty.class).putExtra(
				"fromWhere", fromWhere);
		from.startActivity(intent);

	}

	String fromWhere;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are applied. For a city, cName loses its 市 for the label and cId
		// becomes the tag that setWaiting sends; for the day, the label and the timeTag code come
		// from the chooser.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			tv_from.setText(data.getStringExtra("cName").replace("市", ""));
			tv_from.setTag(data.getStringExtra("cId"));
		} else if (requestCode == 2 && resultCode == RESULT_OK) {
			tv_to.setText(data.getStringExtra("cName").replace("市", ""));
			tv_to.setTag(data.getStringExtra("cId"));
		} else if (requestCode == 3 && resultCode == RESULT_OK) {
			tv_time.setText(data.getStringExtra("time"));
			tv_time.setTag(data.getStringExtra("timeTag"));
		}
	}

	@Override
	public void onBackPressed() {
		if ("fromStart".equals(fromWhere)) {
			startActivity(new Intent(mContext, MainActivity.class));
			finish();
		} else {
			finish();
			this.overridePendingTransition(0, R.anim.side_out_bottom);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		ActivityStack.getInstance().removeActivity(this);
		// A dialog still showing when the activity is destroyed is dismissed here so its window
		// does not outlive the activity.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * EventBus 事件回调，当前不做处理
	 * 
	 * @param event
	 */
	public void onEventMainThread(String event) {

	}

	@Override
	public void onPause() {
		super.onPause();
		// While the activity is paused it gets no accelerometer events; onResume registers the
		// listener again at normal delay.
		sensorManager.unregisterListener(this);
		AnalyticsAgent.onPageEnd("SetWaitingActivty");
		AnalyticsAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
		AnalyticsAgent.onPageStart("SetWaitingActivty");
		AnalyticsAgent.onResume(this);
	}

	private SensorManager sensorManager = null;
	private Vibrator vibrator = null;
	private float lastX;
	private float lastY;
	private float lastZ;
	/**
	 * Package-visible flag; onSensorChanged ignores every event while it is false, which is its
	 * default.
	 */
	boolean isYYY;
	/**
	 * Time of the last accepted shake, used to keep accepted shakes at least 1 second apart.
	 */
	private long lastYaoTime;

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (!isYYY) {
			return;
		}
		int sensorType = event.sensor.getType();
		float[] values = event.values;

		if (sensorType == Sensor.TYPE_ACCELEROMETER) {

			float x = values[0];
			float y = event.values[1];
			float z = event.values[2];
			float deltaX = x - lastX;
			float deltaY = y - lastY;
			float deltaZ = z - lastZ;
			lastX = x;
			lastY = y;
			lastZ = z;
			// A shake is any single axis reading above 16 m/s² in absolute value; gravity alone
			// gives about 9.8, so the phone must be jerked hard. The check uses the raw readings,
			// not the deltas.
			if (Math.abs(x) > 16 || Math.abs(y) > 16 || Math.abs(z) > 16) {
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
						"hh:mm:ss SSS");
				Log.d("yaoyiyao", simpleDateFormat.format(new Date()));
				long dd = System.currentTimeMillis();
				// 两次摇一摇间隔至少 1 秒
				if (dd - lastYaoTime < 1000) {
					return;
				}
				lastYaoTime = dd;

				// The sound and vibrate preferences are read again on every shake; silent ringer
				// mode turns both off.
				AppPreferences appPreferences = new AppPreferences(mContext);
				String sound = appPreferences.getHasSound();
				String vibrate = appPreferences.getHasVibrate();
				AudioManager audioManager = (AudioManager) mContext
						.getSystemService(Context.AUDIO_SERVICE);
				if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
					sound = "0";
					vibrate="0";
				}
				if (audioManager.getMode() == AudioManager.MODE_RINGTONE) {
				}

				if ("1".equals(vibrate)) {
					vibrator.vibrate(200);
				}
				// With fewer than two goods there is no other card to show, so a toast is shown
				// instead. Otherwise the index wraps: with 3 goods, position 2 becomes 0.
				int glSize = matchedGoodsList.size();
				if (glSize < 2) {
					ToastUtils.show("没有摇到新货源，请过会再来试试");
					return;
				}
				position = ((position + 1) % glSize);
				showCard(position, true);

			}
		}
	}

	/**
	 * Index of the card on screen; it starts at 0 and only changes through the wrap in
	 * onSensorChanged.
	 */
	int position = 0;

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
