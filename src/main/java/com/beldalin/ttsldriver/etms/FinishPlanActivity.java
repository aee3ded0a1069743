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
import com.beldalin.ttsldriver.etms.model.ShiftInfo;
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

    private static final int CALL_BACK = 1;
    private final int DETAIL_RESULT = 3;
    private final String TAG = "FinishPlanActivity";
    private String localVersion = "";
    private AppPreferences userMsg;
    private AppPreferences uspf_telphone;
    Dialog prodia;
    private final String urlPrex = UrlBean.getEtmsUrl() + "/TransportationFinish";
    private TaskOrderAdapter signAdapter;
    private ArrayList<ShiftInfo> toSignList = new ArrayList<ShiftInfo>();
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
        planNo = getIntent().getStringExtra("planno");
        planno_tv.setText(planNo);
        userMsg = new AppPreferences(this);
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
        toSignList.clear();

        try {
            AjaxParams param = new AjaxParams();
            param.put("m", AppHelper.getDeviceId(this));
            param.put("p", userMsg.getPhoneNum());
            param.put("tk", uspf_telphone.getLogonBean().getToken());
            param.put("vc", AppHelper.getVersionCode(this) + "");
            param.put("apptp", userMsg.getBrandType() + "");

            param.put("planno", planNo);

            prodia = DialogUtils.createLoadingDialog(FinishPlanActivity.this, "正在加载数据，请稍后...", true);
            prodia.show();
            FinalHttp finalHttp = new FinalHttp();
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
        try {
            JSONObject jObj = new JSONObject(strJson);
            if ((jObj.has("status"))
                    && jObj.getString("status").equals(String.valueOf(1))) {

                if (jObj.has("PointAddress")) {
                    pointAddress = jObj.getString("PointAddress");
                }
                if (jObj.has("OperateStatus")) {
                    arrvial_type = jObj.getInt("OperateStatus");
                }

                if (jObj.has("CheckInOrders")) {
                    JSONArray jsonArray = jObj.getJSONArray("CheckInOrders");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        the_tv.setVisibility(View.VISIBLE);
                        ShiftInfo item;
                        JSONObject json;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            json = jsonArray.getJSONObject(i);
                            item = new ShiftInfo();
                            if (json.has("WaybillNO")) {
                                item.setRouteName(
                                        json.getString("WaybillNO"));
                            }
                            if (json.has("CustomWaybillNO")) {
                                item.setEndPoint((json
                                        .getString("CustomWaybillNO")));
                            }
                            if (json.has("ContactMan")) {
                                item.setPlateNo((json.getString("ContactMan")));
                            }
                            if (json.has("CustomName")) {
                                item.setStartPoint(json.getString("CustomName"));
                            }
                            if (json.has("ContactPhone")) {
                                item.setDriverName(json.getString("ContactPhone"));
                            }
                            if (json.has("Remark")) {
                                item.setCarrier(json.getString("Remark"));
                            }
                            if (json.has("IsAffirm")) {
                                item.setSequence(json.getInt("IsAffirm"));
                            }
                            if (json.has("IsDeny")) {
                                item.setCount(json.getInt("IsDeny"));
                            }
                            if (json.has("IsBackBill")) {
                                item.setDuration(json.getInt("IsBackBill"));
                            }
                            if (json.has("BackBillImages")) {
                                item.setMemo(json.getString("BackBillImages"));
                            }
                            if (json.has("DenyImages")) {
                                item.setReason(json.getString("DenyImages"));
                            }
                            if (json.has("WaybillStatus")) {
                                item.setVolume(json.getInt("WaybillStatus"));
                            }
                            if (json.has("TwoDimensionCode")) {
                                item.setCode(json.getString("TwoDimensionCode"));
                            }
                            if (json.has("sn")) {
                                item.setWeight(json.getInt("sn"));
                            }
                            toSignList.add(item);
                        }
                        signAdapter = new TaskOrderAdapter(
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
