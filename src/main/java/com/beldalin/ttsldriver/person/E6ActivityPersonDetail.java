/*
 * Shows the signed-in driver's profile screen: name, phone, credibility rating, audit status,
 * registered vehicles and a picture carousel. init wires the views, registers a broadcast receiver
 * for the audit-changed action and an EventBus subscriber, then initData posts to the
 * personal-data endpoint behind a loading dialog. dealDataRet turns a JSON reply string into
 * vehicle rows, rating text, audit status and banner items, and stores audit and grade fields in
 * the LogonBean kept in per-phone preferences. updataAuditStatus reads that stored status back to
 * set the badge and the button label. onClick uses the same status to either show a
 * contact-support dialog or open the data-entry screen with the parsed vehicles.
 */
package com.beldalin.ttsldriver.person;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.analytics.agent.AnalyticsAgent;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.LogonBean;
import com.beldalin.ttsldriver.bean.MyCarBean;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.dialog.MessageDialog;
import com.beldalin.ttsldriver.drivercommunity.ViewPagerActivity;
import com.beldalin.ttsldriver.jpush.CallbackReceiver;
import com.beldalin.ttsldriver.register.InputUserDataAcivity;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.ImageUtils;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.ToastUtils;
import com.beldalin.ttsldriver.util.TitleBarBuilder;
import com.beldalin.ttsldriver.view.BannerItem;
import com.beldalin.ttsldriver.view.CycleViewPager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

public class E6ActivityPersonDetail extends FinalActivity implements
        View.OnClickListener {

    /**
     * Made visible only after a successful reply whose "pArr" is non-empty, when the
     * loading-failed panel is hidden.
     */
    @ViewInject(id = R.id.sv_content)
    ScrollView sv_content;

    @ViewInject(id = R.id.linear_loading_failed)
    LinearLayout linear_loading_failed;

    /**
     * Receives one inflated car_listitem row per entry of the reply's "vInfo" array.
     */
    @ViewInject(id = R.id.carnum_lay)
    LinearLayout carnum_lay;

    /**
     * Shown after a successful reply and set invisible again when the audit status is "-2".
     */
    @ViewInject(id = R.id.layout_vechile_infor)
    LinearLayout layout_vechile_infor;

    /**
     * Its label follows the stored audit status, and it stays disabled until a reply with "s"
     * equal to "1" arrives.
     */
    @ViewInject(id = R.id.btn_comfirm)
    Button mBtnModifiedData;

    @ViewInject(id = R.id.tv_person_detail_username)
    TextView mTvUsername;

    @ViewInject(id = R.id.tv_person_detail_phone)
    TextView mTvPhone;

    @ViewInject(id = R.id.tv_person_detail_credibility)
    TextView mTvCredibility;

    @ViewInject(id = R.id.rb_person_detail_credibility)
    RatingBar mRbCredibility;

    /**
     * Its height is set in init to half the screen width, and cycling is paused and resumed with
     * the activity.
     */
    @ViewInject(id = R.id.viewpager_pic)
    CycleViewPager viewPager_pic;

    @ViewInject(id = R.id.iv_person_detail_certification)
    ImageView mIvCertification;

    @ViewInject(id = R.id.tv_person_detail_certification)
    TextView mTvCertifixation;

    /**
     * The click attribute routes taps on this view to onRefresh(View).
     */
    @ViewInject(click = "onRefresh", id = R.id.tv_loading_failed_refresh)
    private TextView tv_loading_failed_refresh;


    @ViewInject(id = R.id.tv_person_audsate)
    TextView tv_person_audsate;

    @ViewInject(id = R.id.img_person_main_auds)
    ImageView img_person_main_auds;

    @ViewInject(id = R.id.lay_top)
    LinearLayout lay_top;
    @ViewInject(id = R.id.tv_vechile_pre)
    TextView tv_vechile_pre;

    /**
     * uspf supplies the phone number and brand type, while uspf_telphone is keyed by that phone
     * number and holds the LogonBean whose audit status drives the UI.
     */
    private AppPreferences uspf;
    private AppPreferences uspf_telphone;
    /**
     * Replaced by a new loading dialog on every initData call and dismissed in onDestroy.
     */
    Dialog dialog;
    /**
     * Registered in init and unregistered in onDestroy, so onDestroy relies on init having run.
     */
    private CallbackReceiver receiver;
    private List<Bitmap> bitmapList = new ArrayList<>();
    private String urlPrex = UrlBean.getBaseUrl() + "/AppV48/GetPersonaldataAppV48";
    /**
     * Overwritten in init from the "PerDetailType" extra, which yields null when the extra is
     * absent.
     */
    private String type = "0";

    /**
     * Filled by dealDataRet and handed to the data-entry screen as the "mycararr" extra.
     */
    private ArrayList<MyCarBean> myCarArr = new ArrayList<MyCarBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e6_activity_person_detail);
        ActivityStack.getInstance().pushActivity(this);
        AnalyticsAgent.init(this);

        // init must follow setContentView because it works on the injected views.
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a still-showing loading dialog from outliving the activity window.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        // Balances the registrations made in init, in the same pairing as the receiver below.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(receiver);
        ImageUtils.recycleAll(bitmapList);
        ActivityStack.getInstance().removeActivity(this);
    }

    /**
     * EventBus calls this on the main thread for posted String events; only the PERSON_DETAIL
     * string reloads the data.
     */
    public void onEventMainThread(String event) {
        if ("com.beldalin.ttsldriver.PERSON_DETAIL".equals(event)) {
            initData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsAgent.onPageEnd("E6ActivityPersonDetail");
        AnalyticsAgent.onPause(this);
        viewPager_pic.pauseCycle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsAgent.onPageStart("E6ActivityPersonDetail");
        AnalyticsAgent.onResume(this);
        // The phone number is read again on every resume, so a number changed elsewhere shows up
        // here.
        if (uspf == null) {
            uspf = new AppPreferences(this);
        }
        mTvPhone.setText(uspf.getPhoneNum());
        viewPager_pic.resumeCycle();
    }

    /**
     * 初始化数据
     */
    public void init() {
        type = getIntent().getStringExtra("PerDetailType");
        mBtnModifiedData.setOnClickListener(this);
        mBtnModifiedData.setText("认证");
        // Stays disabled until dealDataRet sees a success status, so onClick cannot run on an
        // empty vehicle list from an unanswered request.
        mBtnModifiedData.setEnabled(false);
        uspf = new AppPreferences(this);
        // The second argument keys these preferences by the current phone number, separating each
        // account's LogonBean.
        uspf_telphone = new AppPreferences(this, uspf.getPhoneNum());
        int width = AppHelper.getScreenWidth(this);
        // The carousel is kept at a 2:1 ratio, for example a 1080-pixel-wide screen gives 1080 by
        // 540.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, (int) (width * 0.5));
        viewPager_pic.setLayoutParams(params);
        IntentFilter filter = new IntentFilter();
        // dealDataRet itself broadcasts this action when the server's audit status differs from
        // the stored one.
        filter.addAction("com.beldalin.ttsldriver.audsChanged");
        receiver = new CallbackReceiver();
        receiver.setListener(new AuditChangeReceiver(this));
        registerReceiver(receiver, filter);
        EventBus.getDefault().register(this);
        TitleBarBuilder builder = new TitleBarBuilder(this, "我的资料");
        lay_top.addView(builder.createView(), builder.createLayoutParams());
        // Shows the cached audit status right away, before the network reply arrives.
        updataAuditStatus();
        initData();
    }

    public void initData() {
        dialog = DialogUtils.createLoadingDialog(this, getResources().getString(R.string.str_loading), false);
        dialog.show();
        FinalHttp fh = new FinalHttp();
        AjaxParams params = RequestParamsFactory.createParams(this);
        // The response callback receives this activity.
        fh.post(urlPrex, params, new CarDataCallback(this));
    }

    /**
     * Reply status "s" picks the branch: "1" fills the screen, "2" passes "auth" to
     * AuthDialogHelper, and any other value toasts "m". Any exception, such as malformed JSON or a
     * missing array, is caught and printed, leaving the views as they were.
     */
    public void dealDataRet(String key) {
        try {
            JSONObject resultObj = JSON.parseObject(key);
            if ("1".equals(resultObj.getString("s"))) {
                mBtnModifiedData.setEnabled(true);
                JSONObject dataJson = resultObj.getJSONObject("da");
                // Loaded before the loop, changed below and saved back only inside the non-empty
                // "pArr" branch.
                LogonBean logonBean = uspf_telphone.getLogonBean();
                JSONArray vInfoArr = resultObj.getJSONArray("vInfo");
                for (int i = 0; i < vInfoArr.size(); i++) {
                    JSONObject obj = vInfoArr.getJSONObject(i);
                    String vLn = obj.getString("vLn");
                    String vLd = obj.getString("vLd");
                    String vTId = obj.getString("vTId");
                    String vNo = obj.getString("vNo");
                    String vTp = obj.getString("vTp");
                    String vAudit = obj.getString("vAudit");
                    String vDefault = obj.getString("vDefault");
                    // Optional keys fall back to "" for vls, 0 for isdd, iscs and vstruct, and "0"
                    // for width and height.
                    String isSuperVisitor = obj.containsKey("vls") ? obj.getString("vls") : "";
                    int isdeSign = obj.containsKey("isdd") ? obj.getIntValue("isdd") : 0;
                    int isStayCabinet = obj.containsKey("iscs") ? obj.getIntValue("iscs") : 0;
                    int gouZao = obj.containsKey("vstruct") ? obj.getIntValue("vstruct") : 0;
                    String vwidth = obj.containsKey("vwidth") ? obj.getString("vwidth") : "0";
                    String vheight = obj.containsKey("vheight") ? obj.getString("vheight") : "0";
                    MyCarBean bean = new MyCarBean();
                    bean.setvLn(vLn);
                    bean.setvLd(vLd);
                    bean.setvTId(vTId);
                    bean.setvNo(vNo);
                    bean.setvTp(vTp);
                    bean.setvAudit(vAudit);
                    bean.setvDefault(vDefault);
                    bean.setVls(isSuperVisitor);
                    bean.setIsdd(isdeSign);
                    bean.setIscs(isStayCabinet);
                    bean.setCarGouzao(gouZao + "");
                    bean.setCarWidth(vwidth);
                    bean.setCarHeight(vheight);
                    myCarArr.add(bean);
                    // Inflated with no parent; the row is attached to carnum_lay at the end of the
                    // loop.
                    View view = getLayoutInflater().inflate(R.layout.car_listitem, null);
                    TextView tv_car_length = (TextView) view
                            .findViewById(R.id.tv_person_detail_car_length);
                    TextView tv_car_weight = (TextView) view
                            .findViewById(R.id.tv_person_detail_car_weight);
                    TextView tv_car_type = (TextView) view
                            .findViewById(R.id.tv_person_detail_car_type);
                    TextView tv_car_in = (TextView) view
                            .findViewById(R.id.tv_vechile_info);
                    TextView tv_plat = (TextView) view
                            .findViewById(R.id.tv_person_detail_plate);
                    // Length arrives in millimetres: "9600" becomes 9.6 and shows "9.6米", while
                    // "13000" becomes "13.0", loses ".0" and shows "13米".
                    if (!StringUtils.isEmptyOrNull(vLn)) {
                        String length = Float.valueOf(vLn) / 1000 + "";
                        if (length.contains(".0")) {
                            length = length.replace(".0", "");
                        }
                        tv_car_length.setText(length + "米");
                    }
                    // Load is converted the same way, for example "15000" shows "15吨".
                    if (!StringUtils.isEmptyOrNull(vLd)) {
                        String weight = Float.valueOf(vLd) / 1000 + "";
                        if (weight.contains(".0")) {
                            weight = weight.replace(".0", "");
                        }
                        tv_car_weight.setText(weight + "吨");
                    }
                    tv_car_type.setText(obj.getString("vTp"));
                    // Rows are labelled from 1, so the first vehicle reads "车辆1".
                    tv_car_in.setText("车辆" + (i + 1));
                    tv_plat.setText(obj.getString("vNo"));
                    carnum_lay.addView(view);
                }
                layout_vechile_infor.setVisibility(View.VISIBLE);
                mTvUsername.setText(dataJson.getString("dNa"));
                mTvPhone.setText(dataJson.getString("ph"));
                // A score of "4.0" becomes "4", which sets the rating bar to 4 and shows "4分".
                String mASc = dataJson.getString("mASc");
                if (!StringUtils.isEmptyOrNull(mASc)) {
                    if (mASc.endsWith(".0")) {
                        mASc = mASc.replace(".0", "");
                    }
                    mRbCredibility.setRating(Float.valueOf(mASc));
                    mTvCredibility.setText(mASc + "分");
                }
                String aSta = dataJson.getString("aSta");
                if (!StringUtils.isEmptyOrNull(aSta)) {
                    // The comparison uses the stored status before it is overwritten just below,
                    // so a change is broadcast only once per difference.
                    if (!aSta.equals(uspf_telphone.getLogonBean().getAuditStatus())) {
                        sendBroadcast(new Intent(
                                "com.beldalin.ttsldriver.audsChanged"));
                    }
                    logonBean.setAuditStatus(aSta);
                    // Status "-2" hides the vehicle section that was just shown.
                    if ("-2".equals(aSta)) {
                        layout_vechile_infor.setVisibility(View.INVISIBLE);
                    }
                }
                // The grade fields are stored and the content panel is shown only when "pArr" is a
                // non-empty string. Otherwise the content panel stays hidden and the new audit
                // status is not saved.
                if (!StringUtils.isEmptyOrNull(resultObj.getString("pArr"))) {
                    logonBean.setGid(dataJson.getString("grdid"));
                    logonBean.setGrade(dataJson.getString("grdna"));
                    logonBean.setGradeValue(dataJson.getString("totexpce"));
                    logonBean.setNextGrade(dataJson.getString("nggrdna"));
                    logonBean.setUpgradeValue(dataJson.getString("ngexpce"));
                    JSONArray pArr = resultObj.getJSONArray("pArr");
                    // Pictures are shown only for status "1" or "0".
                    if ("1".equals(aSta) || "0".equals(aSta)) {
                        viewPager_pic.setDefaultItemPic(R.mipmap.icon_ttsl);
                        List<BannerItem> items = new ArrayList<>();
                        for (int j = 0; j < pArr.size(); j++) {
                            JSONObject jsonObject = pArr.getJSONObject(j);
                            String imgStr = jsonObject.getString("pUrl");
                            if (!StringUtils.isEmptyOrNull(imgStr)) {
                                imgs.add(imgStr);
                                // Each banner's second argument is the URL's index in imgs as
                                // text, so the first URL added gets "0".
                                items.add(new BannerItem(imgStr, String.valueOf(imgs.size() - 1)));
                            }
                        }
                        // The click listener and data are set only when at least one URL was
                        // non-empty, so an empty carousel stays hidden.
                        if (items.size() > 0) {
                            viewPager_pic.setOnItemClickListener(new BigPicClickListener(this));
                            viewPager_pic.setData(items);
                            viewPager_pic.setVisibility(View.VISIBLE);
                        }
                    }
                    sv_content.setVisibility(View.VISIBLE);
                    linear_loading_failed.setVisibility(View.GONE);
                    // Saving before updataAuditStatus matters, because that method reads the
                    // status back from these preferences.
                    uspf_telphone.setLogonBean(logonBean);
                    updataAuditStatus();
                }
            } else if ("2".equals(resultObj.getString("s"))) {
                viewPager_pic.setVisibility(View.GONE);
                String status = resultObj.getString("auth");
                AuthDialogHelper.handleAuthStatus(this, status);
            } else {
                viewPager_pic.setVisibility(View.GONE);
                ToastUtils.show(resultObj.getString("m"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onRefresh(View view) {
        initData();
    }

    /**
     * Opens the picture viewer on the full imgs list, starting at the given index.
     */
    final void browserBigPic(int position) {
        ViewPagerActivity.start(this, position, imgs, false);
    }


    /**
     * 更新审核状态
     */
    public void updataAuditStatus() {
        // The status comes from the stored LogonBean, not straight from the server reply.
        String status = uspf_telphone.getLogonBean().getAuditStatus();
        // The unverified icon and normal colour are applied first, so only status "1" changes the
        // icon and only "2" turns the text red. An unknown status leaves the previous text in
        // place.
        img_person_main_auds
                .setImageResource(R.mipmap.unauds_icon);
        tv_person_audsate.setTextColor(getResources()
                .getColor(R.color.item_color));
        // Mapping: "1" verified, "0" under review, "-1" and "-2" unverified, "2" verification
        // failed, "3" account frozen.
        if ("1".equals(status)) {
            img_person_main_auds
                    .setImageResource(R.mipmap.auds_icon);
            tv_person_audsate.setText("已认证");
        } else if ("0".equals(status)) {
            tv_person_audsate.setText("审核中");
        } else if ("-1".equals(status)) {
            tv_person_audsate.setText("未认证");
        } else if ("2".equals(status)) {
            tv_person_audsate.setText("认证失败");
            tv_person_audsate.setTextColor(getResources()
                    .getColor(R.color.red_text));
        } else if ("3".equals(status)) {
            tv_person_audsate.setText("账户已冻结");
        } else if ("-2".equals(status)) {
            tv_person_audsate.setText("未认证");
        }
        // Unverified states offer "认证", failed or frozen states offer "重新认证", and every other
        // status, including null, offers "修改资料".
        if ("-1".equals(status) || "-2".equals(status)) {
            mBtnModifiedData.setText("认证");
        } else if ("2".equals(status) || "3".equals(status)) {
            mBtnModifiedData.setText("重新认证");
        } else {
            mBtnModifiedData.setText("修改资料");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 修改资料
            case R.id.btn_comfirm:
                String atu = uspf_telphone.getLogonBean().getAuditStatus();
                // Verified or in-review drivers cannot edit directly. They get a dialog naming the
                // service phone for their brand type instead.
                if ("1".equals(atu) || "0".equals(atu)) {
                    String cnt = "";
                    if ("1".equals(atu)) {
                        cnt = "您已通过认证，如需重新认证请联系客服"
                                + AppHelper.getServicePhone(uspf.getBrandType()) + "修改认证状态.";
                    } else if ("0".equals(atu)) {
                        cnt = "资料审核中，如需修改资料请拨打客服电话"
                                + AppHelper.getServicePhone(uspf.getBrandType()) + "进行修改";
                    }
                    MessageDialog dialog = new MessageDialog(this, "提示", cnt,
                            "联系客服", "取消");
                    dialog.setCancelable(Boolean.valueOf(true));
                    // The listener is tied to the "联系客服" button and receives this activity.
                    dialog.setSubmitCallback(new ConfirmDialogListener(this));
                    dialog.show();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(this, InputUserDataAcivity.class);
                    intent.putExtra("phoneNumber", uspf.getPhoneNum());
                    // The vehicle list is attached only when at least one vehicle was parsed.
                    if (myCarArr != null && myCarArr.size() != 0) {
                        intent.putExtra("mycararr", myCarArr);
                    }
                    // The name comes from the text view, so it is the server's "dNa" value once a
                    // reply has been shown.
                    intent.putExtra("driverName", mTvUsername.getText().toString());
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Holds the picture URLs added by dealDataRet, whose indexes the banner items and
     * browserBigPic refer to.
     */
    private ArrayList<String> imgs = new ArrayList<>();

}
