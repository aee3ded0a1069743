/*
 * Shows the orders of one transport plan for sign-off after the transport is finished, using the
 * plan number passed in the starting Intent. init reads that number and the login data, then
 * initData clears the list, posts the plan number with the device and login fields, and shows a
 * loading dialog. handleData parses a JSON response string into StopOrder items and rebinds the
 * list through a new FinishedSignOrderAdapter. toSignList is one list that is reused across loads,
 * so each reload must clear it before new items are added. Returning from another screen with
 * either request code runs the load again.
 */
package com.beldalin.ttsldriver.etms;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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

/**
 * 任务汇总列表的签收页面
 */
public class FinishPlanActivity extends FinalActivity {

    /**
     * Both request codes lead to the same reload in onActivityResult, and the result code is
     * ignored.
     */
    private static final int CALL_BACK = 1;
    private final int DETAIL_RESULT = 3;
    private final String TAG = "FinishPlanActivity";
    private String localVersion = "";
    private AppPreferences userMsg;
    private AppPreferences uspf_telphone;
    Dialog prodia;
    /**
     * Built once for each instance from the shared base address, with the endpoint name added.
     */
    private final String urlPrex = UrlBean.getEtmsUrl() + "/TransportationFinish";
    private FinishedSignOrderAdapter signAdapter;
    /**
     * One list reused for every load, so initData clears it before each request and handleData
     * only appends to it.
     */
    private ArrayList<StopOrder> toSignList = new ArrayList<StopOrder>();
    @ViewInject(id = R.id.planno_tv)
    TextView planno_tv;
    @ViewInject(id = R.id.sign_list)
    ExpandListView sign_list;
    @ViewInject(id = R.id.tv_title)
    TextView tv_tag;
    @ViewInject(click = "back", id = R.id.lay_back)
    LinearLayout lay_back;
    @ViewInject(id = R.id.the_tv)
    TextView the_tv;
    @ViewInject(click = "toDetailBtn", id = R.id.to_detail_btn)
    Button to_detail_btn;
    String planNo;
    private String pointAddress;
    int arrvial_type;
    int sequenceNO ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finishplan);
        ActivityStack.getInstance().pushActivity(this);
        init();
    }

    private void init() {
        tv_tag.setText("运输完成");
        // The plan number is both shown and sent as the "planno" request field, so a missing extra
        // gives null in both places.
        planNo = getIntent().getStringExtra("planno");
        planno_tv.setText(planNo);
        userMsg = new AppPreferences(this);
        // Preferences kept under the phone number read from userMsg, so userMsg must be built
        // first; initData reads the login token from here.
        uspf_telphone = new AppPreferences(this, userMsg.getPhoneNum());
        try {
            localVersion = String.valueOf(this.getPackageManager()
                    .getPackageInfo(this.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        initData();

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Without this clear, each reload after onActivityResult would add a second copy of every
        // order to the list.
        toSignList.clear();

        try {
            AjaxParams param = new AjaxParams();
            param.put("m", AppHelper.getDeviceId(this));
            param.put("p", userMsg.getPhoneNum());
            // Fails if no login data is stored under this phone number; the catch below only logs
            // it, so no request is sent and no dialog is shown.
            param.put("tk", uspf_telphone.getLogonBean().getToken());
            param.put("vc", AppHelper.getVersionCode(this) + "");
            param.put("apptp", userMsg.getBrandType() + "");

            param.put("planno", planNo);

            // The dialog is stored in prodia so that it can be closed later.
            prodia = DialogUtils.createLoadingDialog(FinishPlanActivity.this, "正在加载数据，请稍后...", true);
            prodia.show();
            FinalHttp finalHttp = new FinalHttp();
            // The callback is given this activity so it can work with the screen once the response
            // arrives.
            finalHttp.post(urlPrex, param, new FinishPlanCallback(
                    FinishPlanActivity.this));

        } catch (Exception e) {
            LogUtils.logError(TAG, e.getMessage());
        }

    }

    /**
     * 处理json数据填充列表
     */
    final void handleData(String strJson) {
        // Only status "1" fills the screen: getString also turns a numeric 1 into "1", so a number
        // or a string both match. Status "6" is ignored with no message, and any other status
        // shows the server's msg, if there is one, as a long toast.
        try {
            JSONObject jObj = new JSONObject(strJson);
            if ((jObj.has("status"))
                    && jObj.getString("status").equals(String.valueOf(1))) {

                // Every key is optional: a missing one leaves the field at the value it already
                // had from the last load.
                if (jObj.has("PointAddress")) {
                    pointAddress = jObj.getString("PointAddress");
                }
                if (jObj.has("OperateStatus")) {
                    arrvial_type = jObj.getInt("OperateStatus");
                }

                // If CheckInOrders is missing, neither the header nor the adapter is touched.
                if (jObj.has("CheckInOrders")) {
                    JSONArray jsonArray = jObj.getJSONArray("CheckInOrders");
                    // An empty array hides the header and keeps the current adapter.
                    if (jsonArray != null && jsonArray.length() > 0) {
                        the_tv.setVisibility(View.VISIBLE);
                        StopOrder item;
                        JSONObject json;
                        // Each key of an order is optional, and an order without a key keeps the
                        // default value of that StopOrder field.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            json = jsonArray.getJSONObject(i);
                            item = new StopOrder();
                            if (json.has("WaybillNO")) {
                                item.setWaybillNo(
                                        json.getString("WaybillNO"));
                            }
                            if (json.has("CustomWaybillNO")) {
                                item.setCustomWaybillNo((json
                                        .getString("CustomWaybillNO")));
                            }
                            if (json.has("ContactMan")) {
                                item.setContactMan((json.getString("ContactMan")));
                            }
                            if (json.has("CustomName")) {
                                item.setCustomName(json.getString("CustomName"));
                            }
                            if (json.has("ContactPhone")) {
                                item.setContactPhone(json.getString("ContactPhone"));
                            }
                            if (json.has("Remark")) {
                                item.setRemark(json.getString("Remark"));
                            }
                            if (json.has("IsAffirm")) {
                                item.setIsAffirm(json.getInt("IsAffirm"));
                            }
                            if (json.has("IsDeny")) {
                                item.setIsDeny(json.getInt("IsDeny"));
                            }
                            if (json.has("IsBackBill")) {
                                item.setIsBackBill(json.getInt("IsBackBill"));
                            }
                            if (json.has("BackBillImages")) {
                                item.setBackBillImages(json.getString("BackBillImages"));
                            }
                            if (json.has("DenyImages")) {
                                item.setDenyImages(json.getString("DenyImages"));
                            }
                            if (json.has("WaybillStatus")) {
                                item.setWaybillStatus(json.getInt("WaybillStatus"));
                            }
                            if (json.has("TwoDimensionCode")) {
                                item.setTwoDimensionCode(json.getString("TwoDimensionCode"));
                            }
                            if (json.has("sn")) {
                                item.setSn(json.getInt("sn"));
                            }
                            // An order is added only after all its keys have been read, so a
                            // JSONException partway through the array keeps the orders already
                            // added but skips the adapter step below.
                            toSignList.add(item);
                        }
                        // A new adapter is made on each successful load instead of refreshing the
                        // old one.
                        signAdapter = new FinishedSignOrderAdapter(
                                FinishPlanActivity.this, FinishPlanActivity.this,
                                toSignList);
                        sign_list.setAdapter(signAdapter);
                    } else {
                        the_tv.setVisibility(View.GONE);
                    }
                }
            } else if (jObj.has("status") && jObj.getString("status").equals("6")) {
                // 状态6时不提示消息
            } else {
                // A failure status without msg gives no feedback at all.
                if (jObj.has("msg")) {
                    String msg = jObj.getString("msg");
                    Toast.makeText(FinishPlanActivity.this, msg,
                            Toast.LENGTH_LONG).show();
                }
            }

        } catch (JSONException e) {

            e.printStackTrace();
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from either screen reloads the plan whatever the result, so changes made there
        // show up here.
        if (requestCode == CALL_BACK) {
            initData();
        } else if (requestCode == DETAIL_RESULT) {
            initData();
        }
    }


    public void toDetailBtn(View view) {
    }

    public void back(View view) {
        onBackPressed();
    }
}
