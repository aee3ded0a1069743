/*
 * Shows a paged list of grab orders filtered by origin, destination, car type and car length. Each
 * filter view keeps its selected value in its tag, and search() reads those four tags and posts
 * one page request whose result goes to GrabOrderMainListCallBack. A pull refresh resets the page
 * to 1, and reaching the bottom while fewer rows than totalCount are shown loads the next page.
 * City screens and car dialogs write back into the tags and call startRefresh on the list.
 * EventBus string events toggle the offline notice and rotate the selector arrows back, and a
 * broadcast receiver is registered for the grab order action until onDestroy.
 */
package com.beldalin.ttsldriver.graborder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.dialog.CarModelDialog;
import com.beldalin.ttsldriver.dictionaries.ProvinceSelectActivity;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.CarModelData;
import com.beldalin.ttsldriver.util.NetworkUtils;
import com.beldalin.ttsldriver.view.XListView;
import com.beldalin.ttsldriver.view.XListViewListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

public class GrabOrderMainActivity extends FinalActivity implements XListViewListener {

	Dialog prodia;
	/**
	 * Static and shared with the adapter, which receives it in its constructor.
	 */
	static Dialog evaluationDialog;
	Activity mContext;
	private LayoutInflater inflater;

	private View footView;
	@ViewInject(id = R.id.lv_supply_hall)
	XListView lv_supply_hall;
	GrabOrderMainAdapter adapter;
	@ViewInject(click = "toBack", id = R.id.ll_back)
	private LinearLayout ll_back;

	@ViewInject(id = R.id.tv_regName)
	private TextView tv_regName;
	@ViewInject(id = R.id.tv_notice)
	private TextView tv_notice;
	@ViewInject(id = R.id.iv_fromcity)
	private ImageView iv_fromcity;
	/**
	 * Row data behind the adapter; the same list instance is handed to GrabOrderMainAdapter.
	 */
	List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	public static AppPreferences uspf;
	public static AppPreferences uspf_telphone;

	@ViewInject(click = "toSeltCity", id = R.id.ll_fromcity)
	private LinearLayout ll_fromcity;
	@ViewInject(click = "toSeltCity", id = R.id.ll_tocity)
	private LinearLayout ll_tocity;

	@ViewInject(click = "toSeltCarType", id = R.id.ll_carType)
	private LinearLayout ll_carType;

	@ViewInject(click = "toSeltCarLength", id = R.id.ll_carLength)
	private LinearLayout ll_carLength;

	@ViewInject(id = R.id.tv_fromcity)
	private TextView tv_fromcity;
	@ViewInject(id = R.id.tv_tocity)
	private TextView tv_tocity;

	@ViewInject(id = R.id.iv_tocity)
	private ImageView iv_tocity;
	@ViewInject(id = R.id.tv_carType)
	TextView tv_carType;

	@ViewInject(id = R.id.tv_carLength)
	TextView tv_carLength;
	@ViewInject(id = R.id.iv_carType)
	ImageView iv_carType;
	@ViewInject(id = R.id.iv_carLength)
	ImageView iv_carLength;
	/**
	 * 1-based page number sent as "pg"; onRefresh resets it to 1 and each bottom-of-list load adds
	 * one.
	 */
	int currentPage = 1;
	/**
	 * Total rows the server reports; onScrollStateChanged stops paging once the adapter count
	 * reaches it.
	 */
	int totalCount;
	/**
	 * Tracks whether the footer is attached, so it is never added twice; while it is attached,
	 * onScrollStateChanged starts no further page load.
	 */
	private boolean hasFoot = false;

	private String urlList = UrlBean.getBaseUrl()
			+ "/AppV48/QueryGrabGoodSourceList";

	private CarModelDialog carModelSelectDlg;
	private CarModelDialog carLengthSelectDlg;
	@ViewInject(id = R.id.title_warm_lay)
	private LinearLayout title_warm_lay;

	@ViewInject(id = R.id.tv_audit_hint)
	private TextView tv_audit_hint;
	@ViewInject(id = R.id.tv_audit_hint2)
	private TextView tv_audit_hint2;

	/**
	 * Only when getUseHdc() returns 1 is the help banner shown and canUse set to true; otherwise
	 * both are left as they are.
	 */
	private void setAuditHint(){
		if(uspf.getUseHdc()==1){
			title_warm_lay.setVisibility(View.VISIBLE);
			tv_audit_hint.setText("抢单遇到问题？");
			tv_audit_hint2.setText("联系客服");
			canUse = true;
			title_warm_lay.setOnClickListener(new AuditHintClickListener(this));
		}
	}


	/**
	 * uspf must exist before uspf_telphone, which is keyed by its phone number, and before
	 * setAuditHint reads it; the adapter and listener are attached before startRefresh so the
	 * first load has somewhere to go.
	 */
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_supply_hall);
		mContext = this;
		ActivityStack.getInstance().pushActivity(this);
		AnalyticsAgent.init(this);

		tv_regName.setText("抢单列表");
		uspf = new AppPreferences(this);
		uspf_telphone = new AppPreferences(GrabOrderMainActivity.this,
				uspf.getPhoneNum());
		setAuditHint();

		lv_supply_hall.setPageName("GrabOrderMainActivity");
		// Paired with unregister in onDestroy; onEventMainThread below receives the posted strings
		// on the main thread.
		EventBus.getDefault().register(this);

		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		footView = inflater.inflate(R.layout.xlistview_footer, null);

		if (NetworkUtils.isNetworkAvailable()) {
			tv_notice.setVisibility(View.GONE);
			tv_notice.setClickable(false);
		} else {
			tv_notice.setVisibility(View.VISIBLE);
			tv_notice.bringToFront();
		}
		evaluationDialog = new Dialog(mContext, R.style.dialog);
		adapter = new GrabOrderMainAdapter(this, this, list, evaluationDialog);

		lv_supply_hall.setAdapter(adapter);
		lv_supply_hall.setXListViewListener(this);
		lv_supply_hall.startRefresh();
		// Flips a selector arrow 0 to 180 degrees around its centre in 300 ms; fillAfter keeps it
		// flipped until animation2 turns it back.
		animation1 = new RotateAnimation(0.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		animation1.setDuration(300);
		animation1.setFillAfter(true);

		animation2 = new RotateAnimation(180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		animation2.setDuration(300);
		animation2.setFillAfter(true);
		// The receiver stays registered until onDestroy unregisters it.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.beldalin.ttsldriver.gradOrder");
		registerReceiver(receiver,intentFilter);
	}

	/**
	 * Handles three command strings and ignores any other.
	 */
	public void onEventMainThread(String cmd) {
		if ("NET_STATE_CHANGED".equals(cmd)) {
			if (!NetworkUtils.isNetworkAvailable()) {
				tv_notice.setVisibility(View.VISIBLE);
				tv_notice.bringToFront();
				tv_notice.setClickable(false);
			} else {
				tv_notice.setVisibility(View.GONE);
			}
		} else if ("FROMCITY_SELECT_CLOSED".equals(cmd)) {
			iv_fromcity.startAnimation(animation2);
		} else if ("TOCITY_SELECT_CLOSED".equals(cmd)) {
			iv_tocity.startAnimation(animation2);
		}
	}

	/**
	 * Requires all four filter views to hold non-null tags, since each is read with toString().
	 */
	protected void search() {
		if (NetworkUtils.isNetworkAvailable()) {
			tv_notice.setVisibility(View.GONE);
		}
		String fromProCity = tv_fromcity.getTag().toString();
		String toProCity = tv_tocity.getTag().toString();
		String carType = tv_carType.getTag().toString();
		String carLength = tv_carLength.getTag().toString();
		//创建FinalHttp
		FinalHttp http = new FinalHttp();
		// Requests time out after 15 seconds.
		http.configTimeout(15000);
		AjaxParams params = RequestParamsFactory.createParams(mContext);
		params.put("fc", fromProCity);// 起运地
		params.put("tc", toProCity);// 目的地
		params.put("vt", carType);
		params.put("vl", carLength);
		params.put("pg", String.valueOf(currentPage));
		// Drops all pending countdown messages so no ticks run against the old list while the new
		// page loads.
		handler_timeCurrent.removeCallbacksAndMessages(null);

		http.post(urlList, params, new GrabOrderMainListCallBack(this));
	}

	private void addFoot() {
		if (!hasFoot) {
			lv_supply_hall.addFooterView(footView);
			hasFoot = true;
		}
	}

	/**
	 * Package-visible so other classes in this package can detach the footer.
	 */
	final void removeFoot() {
		if (hasFoot) {
			lv_supply_hall.removeFooterView(footView);
			hasFoot = false;
		}
	}

	@Override
	public void onRefresh() {
		currentPage = 1;
		search();
	}

	@Override
	public void onScrollStateChanged(int scrollState) {
		// True only when scrolling has stopped and the last visible position is the final row. For
		// example, 20 rows shown with totalCount 45 gives 20 < 45, so the footer is added and page
		// 2 is requested.
		Boolean Boo = (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && (lv_supply_hall
				.getLastVisiblePosition() == lv_supply_hall.getCount() - 1));
		int size = adapter.getCount();
		if (!hasFoot && Boo && adapter != null && size < totalCount) {
			addFoot();
			currentPage++;
			search();
		}
	}

	@Override
	public void onXlistScroll(int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {

	}

	public void toBack(View view) {
		finish();
	}

	/**
	 * Request code 1 is the origin and 2 the destination, and onActivityResult maps them back to
	 * the matching text view; any other view id sends code 0, which onActivityResult ignores.
	 */
	public void toSeltCity(View view) {
		Intent intent = new Intent();
		intent.setClass(GrabOrderMainActivity.this,
				ProvinceSelectActivity.class);
		intent.putExtra("retClass", GrabOrderMainActivity.this.getClass());
		int reqcode = 0;
		switch (view.getId()) {
			case R.id.ll_fromcity:
				reqcode = 1;
				iv_fromcity.startAnimation(animation1);
				// 标志可从此选择所有省和直辖市
				intent.putExtra("allPC", "allPC");
				intent.putExtra("reqcode", 1);
				break;
			case R.id.ll_tocity:
				iv_tocity.startAnimation(animation1);
				reqcode = 2;
				// 标志可从此选择所有省和直辖市
				intent.putExtra("allPC", "allPC");
				intent.putExtra("reqcode", 2);
				break;
			default:
				break;
		}
		startActivityForResult(intent, reqcode);

	}

	/**
	 * The car type dialog is built once and reused, while its dismiss callback is set again on
	 * every open.
	 */
	public void toSeltCarType(View view) {
		iv_carType.startAnimation(animation1);
		if (carModelSelectDlg == null) {
			carModelSelectDlg = new CarModelDialog(this,
					CarModelData.getCarTypes(2), 2);
			carModelSelectDlg.setItemSelectListener(new CarTypeSelectListener(this));
		}
		carModelSelectDlg.setDismissCallback(new AnimationStartListener(this));
		carModelSelectDlg.show();
	}

	/**
	 * Unlike the car type dialog, a new car length dialog is built on every click.
	 */
	public void toSeltCarLength(View view) {
		iv_carLength.startAnimation(animation1);
		carLengthSelectDlg = new CarModelDialog(this,
				CarModelData.getTonnageOptions(2), 2);
		carLengthSelectDlg.setItemSelectListener(new CarLengthSelectListener(this));
		carLengthSelectDlg.setDataListener(new CarLengthTextListener(this));
		carLengthSelectDlg.setDismissCallback(new MainCarAnimationListener(this));
		carLengthSelectDlg.show();
	}

	// 子窗体返回结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A return from the confirm screen (code 3) reloads page 1 whatever its result code.
		if (requestCode == TO_GRABSURE) {
			onRefresh();
		}
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 1:
					tv_fromcity.setText(data.getStringExtra("cName"));
					// The city id becomes the "fc" parameter in the next search(), while the name
					// is only displayed.
					tv_fromcity.setTag(data.getStringExtra("cId"));
					lv_supply_hall.startRefresh();
					break;
				case 2:
					tv_tocity.setText(data.getStringExtra("cName"));
					tv_tocity.setTag(data.getStringExtra("cId"));
					lv_supply_hall.startRefresh();
					break;
				default:
					break;
			}

		}
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd("GrabOrderMainActivity");
		AnalyticsAgent.onPause(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart("GrabOrderMainActivity");
		AnalyticsAgent.onResume(this);
	}

	private Animation animation1;
	Animation animation2;

	@Override
	protected void onDestroy() {
		// Stops pending countdown ticks before the activity is torn down.
		handler_timeCurrent.removeCallbacksAndMessages(null);
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		unregisterReceiver(receiver);
		ActivityStack.getInstance().removeActivity(this);
	}
	/**
	 * Kept distinct from the city request codes 1 and 2.
	 */
	private static final int TO_GRABSURE = 3;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new MainRefreshHandler(this);

	private BroadcastReceiver receiver = new GrabReceivedReceiver(this);

	//计时相关
	int usedTime = 0;
	/**
	 * Set to true only by setAuditHint when the help banner is shown.
	 */
	boolean canUse = false;
	Handler handler_timeCurrent  = new MainCountdownHandler(this);

	String qiangdanUrl = UrlBean.getUrlPrex()+ "/OperateGrabOrder";//抢单
}
