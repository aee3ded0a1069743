/*
 * Shows the goods of one waybill and lets the user confirm their delivery or loading. init reads
 * the waybill, plan and mode extras, registers a broadcast receiver for the acceptgoods action and
 * calls initData. initData posts to ConfirmGoodsInfo with type 3 and hands the reply to
 * TaskDetailCallback. makeSure opens a confirmation dialog, and dealReceiver acts on the same
 * acceptgoods action by sending every entry of goodsList, with the stored location, to a confirm
 * endpoint chosen by isSignOrArr. Screens started from here can replace goodsList or ask this one
 * to close, and the back paths report an isclose flag to the caller.
 */
package com.beldalin.ttsldriver.etms;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.etms.dialog.CommonDialog;
import com.beldalin.ttsldriver.etms.model.OrderGoods;
import com.beldalin.ttsldriver.jpush.CallbackReceiver;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.CallUtils;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.LogUtils;

import java.util.ArrayList;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskorderDetailActivity extends FinalActivity {

	@ViewInject(click = "back", id = R.id.lay_back)
	LinearLayout lay_back;

	@ViewInject(id = R.id.tv_tag)
	TextView tv_tag;

	@ViewInject(id = R.id.waybill_no_tv)
	TextView waybill_no_tv;

	@ViewInject(id = R.id.customer_name)
	TextView customer_name;

	@ViewInject(id = R.id.getgoodsman_name)
	TextView getgoodsman_name;

	@ViewInject(id = R.id.getgoodsman_phone, click = "callGetgoodsMan")
	TextView getgoodsman_phone;

	@ViewInject(id = R.id.getgoods_address)
	TextView getgoods_address;

	@ViewInject(id = R.id.sendman_name)
	TextView sendman_name;

	@ViewInject(id = R.id.sendman_phone, click = "callSendMan")
	TextView sendman_phone;

	@ViewInject(id = R.id.send_address)
	TextView send_address;

	/**
	 * listView
	 */
	@ViewInject(id = R.id.acceptgoods_list)
	ListView acceptgoods_list;

	/** 按订单货物直接确认交货/装货 */
	@ViewInject(click = "makeSure", id = R.id.submit_btn)
	Button submit_btn;

	/**
	 * Registered in init and unregistered in onDestroy; the two calls must stay paired, or Android
	 * reports a leaked receiver.
	 */
	private CallbackReceiver receiver;

	private AppPreferences userMsg, uspf_telphone;
	private final String TAG = "TaskorderDetailActivity";
	private String localVersion = "";
	/**
	 * Endpoint for loading the waybill's goods; confirmation goes to a different endpoint chosen
	 * in dealReceiver.
	 */
	private final String urlPrex = UrlBean.getEtmsUrl() + "/ConfirmGoodsInfo";
	String waybillno = "";
	String customWaybillNO = "";
	Dialog prodia;
	/**
	 * A single list instance that feeds both the adapter and the confirmation request;
	 * onActivityResult refills it in place.
	 */
	ArrayList<OrderGoods> goodsList = new ArrayList<OrderGoods>();
	GoodsListAdapter adapter;
	/**
	 * TO_EDIT and FINISH_ALL are the request codes matched in onActivityResult.
	 */
	private final int TO_EDIT = 0X01;

	/**
	 * Filled from the stored location only when dealReceiver runs, and sent with the confirmation.
	 */
	private String theLon = "", theLat = "", theAddress = "";

	String personname = "";
	private int affirm = 0;

	private static final int FINISH_ALL = 222;

	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taskorder_detail);
		ActivityStack.getInstance().pushActivity(this);
		init();
	}

	private void init() {
		waybillno = getIntent().getStringExtra("WaybillNO");
		// Affirm and isSignOrArr default to 0 when missing; if customWaybillNO is missing, the
		// header reads "订单号 null".
		affirm = getIntent().getIntExtra("Affirm", 0);
		personname = getIntent().getStringExtra("ContactMan");
		isSignOrArr = getIntent().getIntExtra("isSignOrArr",0);
		sequenceNO = getIntent().getIntExtra("sequenceNO",0);
		planNo = getIntent().getStringExtra("planno");
		customWaybillNO = getIntent().getStringExtra("customWaybillNO");
		tv_tag.setText("订单详情");

		waybill_no_tv.setText("订单号 " + customWaybillNO);

		userMsg = new AppPreferences(this);
		uspf_telphone = new AppPreferences(this, userMsg.getPhoneNum());

		try {
			PackageManager manager = getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			localVersion = String.valueOf(info.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.beldalin.ttsldriver.acceptgoods");
		receiver = new CallbackReceiver();
		receiver.setListener(new AcceptGoodsReceiverListener(this));
		// From API 33 on, a receiver for a non-system broadcast must state whether it is exported;
		// RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
		// The submit button appears only for an unconfirmed order (affirm 0) opened in a confirm
		// mode (isSignOrArr not 0); for example, affirm 1 or isSignOrArr 0 hides it.
		submit_btn.setVisibility(affirm == 0 && isSignOrArr != 0 ? View.VISIBLE : View.GONE);

		initData();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	public void makeSure(View view) {
		// isSignOrArr 1 titles the dialog as delivery confirmation; any other value, such as 2,
		// titles it as loading confirmation.
		CommonDialog dialog = new CommonDialog(this, isSignOrArr == 1 ? "交货确认" : "装货确认", "货物信息已核对？", "确认", "取消");
		dialog.show();
		dialog.setSubmitCallback(new AcceptGoodsSubmitListener(this));
	}

	/** 定位完成后按订单货物提交交货确认（OrderCheckInConfirm）或装货确认（ShipmentConfirm） */
	final void dealReceiver(Intent intent) {
		// Other actions are ignored. Location fields are read at the moment the broadcast arrives,
		// so they hold whatever the location store has then.
		if ("com.beldalin.ttsldriver.acceptgoods".equals(intent.getAction())) {
			theLon = uspf_telphone.getLocBean().getLon();
			theLat = uspf_telphone.getLocBean().getLat();
			theAddress = uspf_telphone.getLocBean().getAdress();
			try {
				JSONArray goodsArray = new JSONArray();
				// Each goods entry carries its totals beside the signed amounts; an empty
				// goodsList sends an empty array.
				for (OrderGoods order : goodsList) {
					JSONObject goods = new JSONObject();
					goods.put("WaybillGoodsID", order.getWaybillGoodsId());
					goods.put("GoodName", order.getGoodName());
					goods.put("TotalWeight", order.getTotalWeight());
					goods.put("SignWeight", order.getSignWeight());
					goods.put("TotalVolume", order.getTotalVolume());
					goods.put("SignVolume", order.getSignVolume());
					goods.put("TotalNumber", order.getTotalNumber());
					goods.put("SignNumber", order.getSignNumber());
					goods.put("SignRemark", order.getSignRemark());
					goodsArray.put(goods);
				}
				AjaxParams params = RequestParamsFactory.createParams(this);
				params.put("fileType", "1");
				params.put("type", isSignOrArr + "");
				params.put("waybillno", waybillno);
				params.put("lon", theLon);
				params.put("lat", theLat);
				params.put("address", theAddress);
				params.put("planno", planNo);
				params.put("sn", sequenceNO + "");
				params.put("GoodsList", goodsArray.toString());
				// isSignOrArr 1 posts to OrderCheckInConfirm and any other value to
				// ShipmentConfirm, matching the dialog title chosen in makeSure.
				new FinalHttp().post(UrlBean.getEtmsUrl() + (isSignOrArr == 1 ? "/OrderCheckInConfirm" : "/ShipmentConfirm"),
						params, new AcceptGoodsCallback(this));
			} catch (JSONException e) {
				// On a JSON build failure nothing is sent; prodia is dismissed and the error is
				// logged.
				prodia.dismiss();
				LogUtils.logError(TAG, e.getMessage());
			}
		}
	}

	private String planNo;

	private int sequenceNO;

	/**
	 * 0 hides the submit button, 1 selects delivery (check-in) and any other value selects
	 * loading; see makeSure and dealReceiver.
	 */
	int isSignOrArr = 0;

	private int isSign = 0;

	private String twoDimensionCode = "";

	private void initData() {
		try {
			FinalHttp fh = new FinalHttp();
			AjaxParams params = new AjaxParams();
			params.put("m", AppHelper.getDeviceId(this));
			params.put("p", userMsg.getPhoneNum());
			params.put("tk", uspf_telphone.getLogonBean().getToken());
			params.put("vc", String.valueOf(AppHelper.getVersionCode(this)));
			params.put("apptp", userMsg.getBrandType() + "");
			params.put("waybillno", waybillno);
			// The lookup always sends type 3, whatever the screen mode; the reply goes to
			// TaskDetailCallback.
			params.put("type", "3");

			prodia = DialogUtils.createLoadingDialog(this, "正在提交数据，请稍后...",
					true);
			prodia.show();
			fh.post(urlPrex, params, new TaskDetailCallback(this));
		} catch (Exception e) {
			LogUtils.logError(TAG, e.getMessage());
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent intent) {

		switch (requestCode) {
		case TO_EDIT:
			// Only a result marked type 1 replaces the list. Clearing and refilling the same
			// object keeps every reference to goodsList valid before the adapter is notified.
			if (intent != null && intent.getIntExtra("type", 0) == 1) {
				goodsList.clear();
				@SuppressWarnings("unchecked")
				ArrayList<OrderGoods> mdata = (ArrayList<OrderGoods>) intent
						.getSerializableExtra("goodsList");
				goodsList.addAll(mdata);
				adapter.notifyDataSetChanged();
			}
			break;
		// When a child screen asks to close everything, this screen passes isclose=1 up and
		// finishes as well, so the whole chain unwinds.
		case FINISH_ALL:
			if (intent != null && intent
					.getIntExtra("isclose", 0) == 1) {
				Intent it = new Intent();
				it.putExtra("isclose", 1);
				setResult(RESULT_OK, it);
				this.finish();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Leaving through the header reports isclose=0, so the caller stays open.
	 */
	public void back(View v) {
		Intent it = new Intent();
		it.putExtra("isclose", 0);
		setResult(RESULT_OK, it);
		this.finish();
	}

	public void callGetgoodsMan(View Button) {
		// RecName and RecPhone are shown as they are; if unset, the dialog text contains "null".
		CallUtils.showCallDialog(this, "联系收货人", RecName + " " + RecPhone, RecPhone);
	}

	public void callSendMan(View Button) {
		CallUtils.showCallDialog(this, "联系发货人", sendName + " " + SendPhone, SendPhone);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key reports the same isclose=0 result as back().
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			Intent it = new Intent();
			it.putExtra("isclose", 0);
			setResult(RESULT_OK, it);
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * These contact fields start null; callGetgoodsMan and callSendMan read them when building
	 * their call dialogs.
	 */
	String SendPhone, RecName, RecPhone, SendAddr, RecAddr, customName, sendName;
}
