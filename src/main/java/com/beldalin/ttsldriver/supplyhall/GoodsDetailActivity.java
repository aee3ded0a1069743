/*
 * Shows one goods source fetched from the server using the id and type passed in the launching
 * intent. It lets the driver call the shipper, open the fleet page, or answer a direct-car
 * request. onCreate sets up preferences and calls init, which reads the extras and calls initData;
 * initData posts the query. dealGradDetailRet fills the views from the JSON reply and stores the
 * contact phone, name and fleet id that the click handlers read later. The reply also starts a
 * separate distance request, and both accept and refuse go through directSendCar to dealVechiles,
 * which posts the choice with the source id.
 */
package com.beldalin.ttsldriver.supplyhall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.dialog.MessageDialog;
import com.beldalin.ttsldriver.motocade.TeamDetailActivity;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.HttpPoster;
import com.beldalin.ttsldriver.util.LogUtils;
import com.beldalin.ttsldriver.util.NetworkUtils;
import com.beldalin.ttsldriver.util.QueryBuilder;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import com.analytics.agent.AnalyticsAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

public class GoodsDetailActivity extends FinalActivity {

    /**
     * Default preferences, plus a second store keyed by the saved phone number that holds the
     * logged-in account (token, audit status); initData rebuilds both.
     */
    AppPreferences uspf;
    AppPreferences uspf_telphone;
    @ViewInject(click = "toPhoneCall", id = R.id.btn_phone)
    private Button btn_phone;
    /**
     * Accept and refuse share directSendCar, which tells the two buttons apart by view id.
     */
    @ViewInject(click = "directSendCar", id = R.id.btn_accept)
    private Button btn_accept;
    @ViewInject(click = "directSendCar", id = R.id.btn_refuse)
    private Button btn_refuse;
    @ViewInject(id = R.id.tv_fromCity)
    private TextView fromCityTv;
    @ViewInject(id = R.id.tv_toCity)
    private TextView toCityTv;
    @ViewInject(id = R.id.tv_price)
    private TextView priceTv;
    @ViewInject(id = R.id.tv_goods)
    private TextView tv_goods;
    @ViewInject(id = R.id.tv_getGoodsTime)
    private TextView getGoodsTimeTv;
    @ViewInject(id = R.id.tv_intruction)
    private TextView intructionTv;
    @ViewInject(id = R.id.tv_company)
    private TextView companyTv;
    @ViewInject(id = R.id.iv_company)
    private ImageView iv_company;
    @ViewInject(id = R.id.ll_ensure)
    private LinearLayout ll_ensure;
    @ViewInject(id = R.id.ll_data)
    LinearLayout ll_data;
    @ViewInject(id = R.id.linear_loading_failed)
    LinearLayout ll_fail;
    @ViewInject(id = R.id.tv_regName)
    private TextView tv_title;

    @ViewInject(id = R.id.tv_miles)
    TextView tv_miles;

    @ViewInject(click = "toTeamDetail", id = R.id.lay_corpzoom)
    private LinearLayout lay_corpzoom;
    @ViewInject(id = R.id.ll_back)
    private LinearLayout ll_back;
    @ViewInject(id = R.id.tv_loading_failed_refresh)
    private TextView tv_refresh;
    @ViewInject(id = R.id.ll_directcar)
    private LinearLayout ll_directcar;
    /**
     * Goods source id and source type, read from the intent extras in init; a type of "1" keeps
     * the company icon and enables the fleet-detail link.
     */
    String id;
    String type;

    @ViewInject(id = R.id.lay_intruction)
    private LinearLayout lay_intruction;

    /**
     * Assigned in onCreate to the most recently created instance, so it can be reached statically.
     */
    public static GoodsDetailActivity instance;
    Activity mContext;
    private long time = -1;
    private String corpId = "";
    Dialog dialogLoading;
    /**
     * Filled from the reply's "lp" and "lpn" fields; toPhoneCall strips the phone down to digits
     * before using it.
     */
    String concatPhone = "";
    private String concatName = "";
    private String gradCount = "-1";
    private String urlGradDetail = UrlBean.getUrlPrex() + "/GetGoodSourceDetialASCII";

    private String urlPrex = UrlBean.getUrlPrex() + "/ForceBillResponse";//强制对单（直接送车）

    Dialog evaluationDialog;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.goods_detail);
        // Pushed here and removed in onDestroy, so the activity stack follows this activity's
        // lifecycle.
        ActivityStack.getInstance().pushActivity(this);
        // 初始化页面统计接口
        AnalyticsAgent.init(this);
        this.mContext = this;
        this.instance = this;

        uspf = new AppPreferences(mContext);
        // The second store is keyed by the phone number read from the first one, so the first must
        // be built before it.
        uspf_telphone = new AppPreferences(mContext, uspf.getPhoneNum());
        init();
    }

    /**
     * 初始化
     */
    public void init() {
        // Both the content pane and the failure pane start hidden; later steps reveal the failure
        // pane on error.
        ll_data.setVisibility(View.GONE);
        ll_fail.setVisibility(View.GONE);

        // Retry just reruns initData, which checks the network again and re-posts the query.
        tv_refresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });

        //获取货源ID
        id = getIntent().getExtras().getString("id");
        type = getIntent().getExtras().getString("type");
        //返回上层Activity
        //返回按钮
        ll_back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        evaluationDialog = new Dialog(mContext, R.style.dialog);
        // For any type other than "1", the company icon is hidden and the fleet row gets a plain
        // white background; toTeamDetail likewise navigates only for type "1".
        if (!"1".equals(type)) {
            iv_company.setVisibility(View.GONE);
            lay_corpzoom.setBackgroundColor(Color.WHITE);
        }
        initData();
    }

    /**
     * 直接送车和拒绝送车事件
     */
    public void directSendCar(View view) {
        // Any other view id falls through and sends no request.
        switch (view.getId()) {
            case R.id.btn_refuse:
                dealVechiles("0");
                break;
            case R.id.btn_accept:
                dealVechiles("1");
                break;

        }
    }

    /**
     * 直接送车 处理货源
     */
    public void dealVechiles(String tp) {
        // Sends the source id as "rId" and the choice as "tp"; the loading dialog is handed to
        // OrderCallBack together with this activity.
        FinalHttp fh = new FinalHttp();
        AjaxParams params = RequestParamsFactory.createParams(this);
        params.put("rId", id);
        params.put("tp", tp);//送车为1，拒绝送车为0
        Dialog pd = DialogUtils.createLoadingDialog(this, getResources().getString(R.string.str_loading), false);
        pd.show();
        fh.post(urlPrex, params, new OrderCallBack(this,pd));
    }

    /**
     * 联系电话点击事件
     */
    public void toPhoneCall(View view) {
        // Removes every non-digit character, so "12-34 5" becomes "12345"; a null value skips this
        // step.
        if (concatPhone != null) {
            Pattern p = Pattern.compile("[^0-9]");
            Matcher m = p.matcher(concatPhone);
            concatPhone = m.replaceAll("");
        }
        if (StringUtils.isBlank(concatPhone)) {
            ToastUtils.show("电话号码为空");
        } else {
            // Uses a generic label when the contact name is blank, giving a message such as
            // "label:12345".
            String title = StringUtils.isBlank(concatName) ? "联系电话" : concatName;
            final String msg = title+":"+concatPhone;
            // All three dialogs are built on each click, but only one is shown, chosen by audit
            // status below.
            final MessageDialog dialog = new MessageDialog(mContext, "联系货主", msg, "拨打", "取消");
            dialog.setSubmitCallback(new CallAndEvaluateListener(this, dialog)); // 设置确定
            // 事件
            dialog.setCancelCallback(new CallDialogCancelListener(this, dialog)); // 设置取消
            // 事件
            final MessageDialog dialog2 = new MessageDialog(mContext, "提示", "你还未认证通过，上传驾驶证、行驶证、车辆照片认证通过后你就可以直接打电话联系货主，还可以享受平台担保的权益", "去认证", "取消");
            dialog2.setSubmitCallback(new DriverDetailListener(this, dialog2)); // 设置确定
            // 事件
            dialog2.setCancelCallback(new DriverDetailCancelListener(this, dialog2)); // 设置取消
            // 事件
            final MessageDialog dialog3 = new MessageDialog(mContext, "提示", "资料审核中，审核通过后才能进行该操作", "咨询客服", "取消");
            dialog3.setSubmitCallback(new HotlineDialListener(this, dialog3)); // 设置确定
            // 事件
            dialog3.setCancelCallback(new GoodsDetailHotlineCancelListener(this, dialog3)); // 设置取消
            // 事件

            String userstatus = uspf_telphone.getLogonBean().getAuditStatus();
            if ("1".equals(userstatus)) {
                dialog.show();
            } else if ("0".equals(userstatus)) {
                dialog3.show();
            } else {
                dialog2.show();
            }
        }
    }

    /**
     * 车队详情跳转
     */
    public void toTeamDetail(View view) {
        // Returns when AppHelper.checkAuditStatus reports false; navigation also needs a fleet id
        // from the reply and a type of "1".
        if(!AppHelper.checkAuditStatus(mContext,0)){
            return;
        }
        if (!StringUtils.isEmptyOrNull(corpId) && "1".equals(type)) {
            Intent intent = new Intent();
            intent.setClass(GoodsDetailActivity.this, TeamDetailActivity.class);
            intent.putExtra("corpId", corpId);
            intent.putExtra("intenType", "GradDesc");
            startActivity(intent);
        }
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // With no network the failure pane is shown, and neither a request nor a loading dialog is
        // made.
        if (!NetworkUtils.isNetworkAvailable()) {
            ll_fail.setVisibility(View.VISIBLE);
        } else {

            try {
                // Preferences are rebuilt on each load, so the phone and token sent match the
                // current login.
                uspf = new AppPreferences(this);
                uspf_telphone = new AppPreferences(this, uspf.getPhoneNum());

                // The query carries device id, phone, token, version code, source id, type and
                // brand type.
                QueryBuilder qb = new QueryBuilder();
                qb.appendParam("m", AppHelper.getDeviceId(mContext));
                qb.appendParam("p", uspf.getPhoneNum());
                qb.appendParam("tk", uspf_telphone.getLogonBean().getToken());
                qb.appendParam("vc", String.valueOf(AppHelper.getVersionCode(this)));
                qb.appendParam("sourceid", id);
                qb.appendParam("tp", type);
                qb.appendParam("apptp", uspf.getBrandType() + "");
                // Shown here and dismissed in the finally block of dealGradDetailRet or in
                // onDestroy.
                dialogLoading = DialogUtils.createLoadingDialog(this, getResources().getString(R.string.str_loading),
                        false);
                if (dialogLoading != null) {
                    dialogLoading.show();
                }

                new HttpPoster().fetch(urlGradDetail, qb, new GoodsDetailCallback(this));
            } catch (Exception e) {
                // An exception while building or posting the request shows the failure pane
                // instead of leaving a loading state.
                ll_fail.setVisibility(View.VISIBLE);
                Log.e("msg", e.getMessage());
            }
        }

    }

    /**
     * Handles the detail reply. An "s" of "1" fills the page from the "da" object, "2" passes the
     * "auth" value to AuthDialogHelper, and any other value shows "m" as a toast. A parse or field
     * failure shows the failure pane. The finally block dismisses the loading dialog on every
     * path, including the early return.
     */
    public void dealGradDetailRet(String ret) {
        LogUtils.logContextInfo(mContext, "需求单详情：" + ret);
        try {

            JSONObject json = JSON.parseObject(ret);
            if ("1".equals(json.getString("s"))) {

                JSONObject obj = json.getJSONObject("da");

                String fromCity = obj.getString("fc");//出发地
                String toCity = obj.getString("tc");//目的地
                String deliveryTime = obj.getString("dtm");//取货时间
                String price = obj.getString("prc");//运费
                String goodinfo = obj.getString("gsinfo");//货物信息
                String cpna = obj.getString("cpna");//车队名称
                String rmk = obj.getString("rmk");//说明
                String isgt = obj.getString("isgt");//是否提供货物保障
                concatPhone = obj.getString("lp");
                concatName = obj.getString("lpn");//联系人姓名

                // Only when direct sending is supported: a "dsacs" of "0" swaps the phone button
                // for the accept/refuse bar, and any other value, missing included, changes the
                // page title instead.
                String isdsac = obj.getString("isdsac");//是否支持直接送车（1：是，0：否）
                if ("1".equals(isdsac)) {
                    String dsac = obj.getString("dsacs");//是否想送车
                    if ("0".equals(dsac)) {//没有想送车
                        btn_phone.setVisibility(View.GONE);
                        ll_directcar.setVisibility(View.VISIBLE);
                    } else {//想送车
                        tv_title.setText("运单详情");
                    }
                }

                // An empty or null time leaves the layout's default text in place.
                if (!StringUtils.isEmptyOrNull(deliveryTime)) {
                    getGoodsTimeTv.setText(deliveryTime);

                }
                fromCityTv.setText(fromCity);
                toCityTv.setText(toCity);

                String fcid = obj.getString("fcid");
                String tcid = obj.getString("tcid");
                // Starts a second, independent request whose reply goes to DistanceCallBack.
                getDistance(fcid, tcid);

                try {
                    // Colours the price by its second character. For "a350" that character is "3",
                    // which matches 1-9, so the price turns orange; "0" or a non-digit gives dark
                    // grey. A null price or one shorter than two characters throws and is caught,
                    // which keeps the colour while the text is still set below.
                    String priceColor = price.substring(1, 2);
                    if (!priceColor.matches("^[1-9]*$"))//除1-9以外其它都非数字
                    {
                        priceTv.setTextColor(Color.parseColor("#333333"));
                    } else//是数字
                    {
                        priceTv.setTextColor(getResources().getColor(R.color.orange));
                    }
                } catch (Exception ex) {
                }
                priceTv.setText(price);
                tv_goods.setText(goodinfo);
                companyTv.setText(cpna);

                // Stored for toTeamDetail, which needs a non-empty fleet id.
                corpId = obj.getString("cpid");//保存车队id
                if ("1".equals(isgt)) {

                    ll_ensure.setVisibility(View.GONE);//货物保障入口隐藏
                    ll_ensure.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                        }
                    });

                }else{
                    ll_ensure.setVisibility(View.GONE);//货物保障入口隐藏
                }
            } else if ("2".equals(json.getString("s"))) {
                AuthDialogHelper.handleAuthStatus(mContext, json.getString("auth"));
            } else {
                ToastUtils.show(json.getString("m"));
                return;
            }

        } catch (Exception e) {
            ll_fail.setVisibility(View.VISIBLE);
            e.printStackTrace();
        } finally {
            if (dialogLoading != null && dialogLoading.isShowing()) {
                dialogLoading.dismiss();
            }
        }
    }

    private String URL_DISTANCE = UrlBean.getUrlPrex() + "/GetDistanceBetweenTwoPlace";

    /**
     * 获取两地距离
     */
    private void getDistance(final String fcid, final String tcid) {
        // Posts the origin and destination city ids taken from the detail reply.
        FinalHttp fh = new FinalHttp();
        AjaxParams params = RequestParamsFactory.createParams(this);
        params.put("fcid", fcid);
        params.put("tcid", tcid);
        fh.post(URL_DISTANCE, params, new DistanceCallBack(this));
    }

    /**
     * Static hook set through setPhoneCallBack, so it is shared by every instance of this
     * activity.
     */
    static PhoneCallResultCallback phoneCallBack;

    public static void setPhoneCallBack(PhoneCallResultCallback callBack) {
        phoneCallBack = callBack;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Page-end and pause reporting pair with the page-start and resume calls in onResume.
        AnalyticsAgent.onPageEnd("GoodsDetailActivity");
        AnalyticsAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        AnalyticsAgent.onPageStart("GoodsDetailActivity");
        AnalyticsAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so a request still running at exit doesn't leave the dialog showing over
        // a destroyed activity.
        if (dialogLoading != null && dialogLoading.isShowing())
            dialogLoading.dismiss();

        ActivityStack.getInstance().removeActivity(this);
    }

}
