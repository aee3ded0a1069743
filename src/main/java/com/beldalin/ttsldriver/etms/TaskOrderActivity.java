/*
 * Loads one plan stop's orders from the server and shows them in two lists: orders to check in and
 * orders to load. init reads the plan number and sequence number from the launching intent.
 * initData then posts them with the device, phone, token, version and brand parameters, and
 * TaskOrderCallBack receives the reply. handleData parses that reply into toSignList and toArrList
 * and builds one adapter per list. A CALL_BACK result from a started activity repeats the whole
 * request, and initData empties both lists first so a reload does not append duplicates.
 */
package com.beldalin.ttsldriver.etms;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.etms.model.StopOrder;
import com.beldalin.ttsldriver.etms.view.ExpandListView;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.AppHelper;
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

public class TaskOrderActivity extends FinalActivity {
	/**
	 * Request code that onActivityResult treats as a signal to reload the stop's orders.
	 */
	private static final int CALL_BACK = 1;
	@ViewInject(click = "back", id = R.id.lay_back)
	LinearLayout lay_back;
	@ViewInject(id = R.id.tv_title)
	TextView tv_tag;
	@ViewInject(id = R.id.position_tv)
	TextView position_tv;
	@ViewInject(id = R.id.sn_name_tv)
	TextView sn_name_tv;
	@ViewInject(id = R.id.address_tv)
	TextView address_tv;

	@ViewInject(id = R.id.arrival_list)
	ExpandListView arrival_list;

	@ViewInject(id = R.id.arr_lay)
	LinearLayout arr_lay;

	@ViewInject(id = R.id.sign_list)
	ExpandListView sign_list;

	@ViewInject(id = R.id.sign_lay)
	LinearLayout sign_lay;

	@ViewInject(id = R.id.tv_operate, click = "updateList")
	TextView tv_operate;

	/**
	 * userMsg is the default preferences store; uspf_telphone is keyed by the phone number read
	 * from userMsg and supplies the login token sent with each request.
	 */
	private AppPreferences userMsg, uspf_telphone;
	private final String TAG = "TaskOrderActivity";
	private String localVersion = "";
	/**
	 * Endpoint for this screen's data request, built once per instance from the ETMS base URL.
	 */
	private final String urlPrex = UrlBean.getEtmsUrl() + "/TaskOrders";

	Dialog prodia;

	/**
	 * Filled from the reply's CheckInOrders array and shown through signAdapter; cleared at the
	 * start of every initData call.
	 */
	private ArrayList<StopOrder> toSignList = new ArrayList<StopOrder>();

	/**
	 * Filled from the reply's LoadingOrders array and shown through arrAdapter, with the same
	 * clearing rule as toSignList.
	 */
	private ArrayList<StopOrder> toArrList = new ArrayList<StopOrder>();

	private StopLoadOrderAdapter arrAdapter;
	private StopSignOrderAdapter signAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taskorder);
		ActivityStack.getInstance().pushActivity(this);
		init();
	}

	private void init() {
		tv_tag.setText("任务订单");

		// Both values come from the launching intent; sequenceNO falls back to 0 when the extra is
		// absent, so the header shows 0 and the request sends sequenceno=0.
		planNo = getIntent().getStringExtra("planno");
		sequenceNO = getIntent().getIntExtra("sequenceNO",0);

		sn_name_tv.setText(sequenceNO+"");

		userMsg = new AppPreferences(this);
		uspf_telphone = new AppPreferences(this, userMsg.getPhoneNum());

		// localVersion is the installed versionCode as text; if the package lookup fails it stays
		// an empty string and loading still continues.
		try {
			PackageManager manager = getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			localVersion = String.valueOf(info.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		initData();

	}

	String planNo;
	private String pointAddress;
	private String pointName;

	/**
	 * Set from OperateStatus in a successful reply; keeps its previous value when the key is
	 * missing.
	 */
	int arrvial_type;

	int sequenceNO;

	private void initData() {
		// Clearing before the request keeps a reload from stacking the previous reply's orders on
		// top of the new ones.
		toSignList.clear();
		toArrList.clear();
		try {
			FinalHttp fh = new FinalHttp();
			AjaxParams params = new AjaxParams();
			params.put("m", AppHelper.getDeviceId(this));
			params.put("p", userMsg.getPhoneNum());
			params.put("tk", uspf_telphone.getLogonBean().getToken());
			params.put("vc", String.valueOf(AppHelper.getVersionCode(this)));
			params.put("apptp", userMsg.getBrandType()+"");
			params.put("planno",planNo );
			params.put("sequenceno",sequenceNO+"");
			// The dialog is shown before posting; FinalHttp delivers the reply later to
			// TaskOrderCallBack, which is given this activity.
			prodia = DialogUtils.createLoadingDialog(this, "正在加载数据，请稍后...", true);
			prodia.show();
			fh.post(urlPrex, params, new TaskOrderCallBack(this));
		} catch (Exception e) {
			LogUtils.logError(TAG, e.getMessage());
		}

	}

	public void back(View v) {
		onBackPressed();
	}

	/** 计划的上报事件 */
	public void updateList(View v) {
		startActivity(new Intent(this, UpdateListActivity.class).putExtra("planNo", planNo).putExtra("customPlanNO", planNo));
	}

	/**
	 * Only status "1" updates the screen; status "6" is dropped silently, and any other reply
	 * shows its msg text as a long toast when present. A JSONException anywhere, for example a
	 * non-numeric OperateStatus or IsAffirm, stops parsing at that point. Fields already set stay
	 * set, and a list that was mid-loop is left partly filled without a new adapter.
	 */
	final void handleData(String data) {
		try {
			JSONObject jobj = new JSONObject(data);
			if (jobj.has("status") && "1".equals(jobj.getString("status"))) {

				if (jobj.has("PointAddress")) {
					pointAddress = jobj.getString("PointAddress");
					// getString turns a JSON null into the text "null", so that text is treated
					// like an empty value and hides the view.
					if (pointAddress != null && !"".equals(pointAddress)
							&& !"null".equals(pointAddress)) {
						position_tv.setVisibility(View.VISIBLE);
						position_tv.setText(pointAddress);
					} else {
						position_tv.setVisibility(View.GONE);
					}

				}

				if (jobj.has("PointName")) {
					pointName = jobj.getString("PointName");
					if (pointName != null && !"".equals(pointName)
							&& !"null".equals(pointName)) {
						address_tv.setVisibility(View.VISIBLE);
						address_tv.setText(pointName);
					} else {
						address_tv.setVisibility(View.GONE);
					}
				}

				if (jobj.has("OperateStatus")) {
					arrvial_type = jobj.getInt("OperateStatus");
				}

				// If CheckInOrders is absent, the section's visibility is left as it was; if it is
				// present but empty, the section is hidden. Each element becomes one StopOrder,
				// and only the keys it contains are copied, so missing keys keep the StopOrder
				// defaults.
				if(jobj.has("CheckInOrders")){
					JSONArray array = jobj.getJSONArray("CheckInOrders");
					if (array != null && array.length() > 0) {
						sign_lay.setVisibility(View.VISIBLE);
						for (int i = 0; i < array.length(); i++) {
							JSONObject itemObj = array.getJSONObject(i);
							
							StopOrder itemBean = new StopOrder();
							if (itemObj.has("WaybillNO")) {
								itemBean.setWaybillNo(itemObj
										.getString("WaybillNO"));
							}
							if (itemObj.has("CustomWaybillNO")) {
								itemBean.setCustomWaybillNo(itemObj
										.getString("CustomWaybillNO"));
							}
							if (itemObj.has("CustomName")) {
								itemBean.setCustomName(itemObj
										.getString("CustomName"));
							}
							
							if (itemObj.has("ContactMan")) {
								itemBean.setContactMan(itemObj
										.getString("ContactMan"));
							}
							if (itemObj.has("ContactPhone")) {
								itemBean.setContactPhone(itemObj
										.getString("ContactPhone"));
							}
							
							if (itemObj.has("Remark")) {
								itemBean.setRemark(itemObj
										.getString("Remark"));
							}

							if (itemObj.has("IsAffirm")) {
								itemBean.setIsAffirm(itemObj
										.getInt("IsAffirm"));
							}

							if (itemObj.has("IsDeny")) {
								itemBean.setIsDeny(itemObj
										.getInt("IsDeny"));
							}
							
							if (itemObj.has("IsBackBill")) {
								itemBean.setIsBackBill(itemObj.getInt("IsBackBill"));
							}
							
							if (itemObj.has("BackBillImages")) {
								itemBean.setBackBillImages(itemObj.getString("BackBillImages"));
							}
							
							if (itemObj.has("DenyImages")) {
								itemBean.setDenyImages(itemObj.getString("DenyImages"));
							}
							if (itemObj.has("WaybillStatus")) {
								itemBean.setWaybillStatus(itemObj.getInt("WaybillStatus"));
							}
							if (itemObj.has("TwoDimensionCode")) {
								itemBean.setTwoDimensionCode(itemObj.getString("TwoDimensionCode"));
							}
							
							
							toSignList.add(itemBean);
						}
						
						// A new adapter is built on each successful reply, over the same list
						// object that initData cleared.
						signAdapter = new StopSignOrderAdapter(
								TaskOrderActivity.this, TaskOrderActivity.this,
								toSignList);
						sign_list
								.setAdapter(signAdapter);
					} else {
						sign_lay.setVisibility(View.GONE);
					}
				}

				// Loading orders copy fewer keys than check-in orders: there is no IsDeny, image
				// list, WaybillStatus or TwoDimensionCode here. An absent array leaves arr_lay
				// unchanged, and an empty one hides it.
				if (jobj.has("LoadingOrders")) {
					JSONArray array = jobj.getJSONArray("LoadingOrders");
					if (array != null && array.length() > 0) {
						arr_lay.setVisibility(View.VISIBLE);
						for (int i = 0; i < array.length(); i++) {
							JSONObject itemObj = array.getJSONObject(i);
							StopOrder itemBean = new StopOrder();
							if (itemObj.has("WaybillNO")) {
								itemBean.setWaybillNo(itemObj
										.getString("WaybillNO"));
							}
							if (itemObj.has("CustomWaybillNO")) {
								itemBean.setCustomWaybillNo(itemObj
										.getString("CustomWaybillNO"));
							}
							if (itemObj.has("CustomName")) {
								itemBean.setCustomName(itemObj
										.getString("CustomName"));
							}
							
							if (itemObj.has("ContactMan")) {
								itemBean.setContactMan(itemObj
										.getString("ContactMan"));
							}
							if (itemObj.has("ContactPhone")) {
								itemBean.setContactPhone(itemObj
										.getString("ContactPhone"));
							}
							
							if (itemObj.has("Remark")) {
								itemBean.setRemark(itemObj
										.getString("Remark"));
							}
							
							if (itemObj.has("IsAffirm")) {
								itemBean.setIsAffirm(itemObj
										.getInt("IsAffirm"));
							}
							
							if (itemObj.has("IsBackBill")) {
								itemBean.setIsBackBill(itemObj.getInt("IsBackBill"));
							}

							toArrList.add(itemBean);
						}
						arrAdapter = new StopLoadOrderAdapter(
								TaskOrderActivity.this,
								TaskOrderActivity.this, toArrList);
						arrival_list.setAdapter(arrAdapter);
					} else {
						arr_lay.setVisibility(View.GONE);
					}
				}

			} else if (jobj.has("status") && "6".equals(jobj.getString("status"))) {
				// status 6: no message is shown
			} else if (jobj.has("msg")) {
				Toast.makeText(TaskOrderActivity.this,
						jobj.getString("msg"), Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only CALL_BACK triggers a reload, and it does so regardless of resultCode or the returned
	 * data.
	 */
	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		switch (requestCode) {
		case CALL_BACK:
			initData();
			break;
		default:
			break;
		}
	}

}
