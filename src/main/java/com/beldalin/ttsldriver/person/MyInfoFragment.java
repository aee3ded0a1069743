/*
 * Shows the driver's profile page: a time-of-day greeting, grade, head photo, app version,
 * verification state, red-packet and wallet balances, plus entry points to orders, wallet,
 * settings and support screens. onActivityCreated loads the stored login data, binds views, fills
 * the header and registers a broadcast receiver. Filling the header chains the network loads:
 * refreshHeader calls refreshAuthState, which requests personal data and the red-packet balance,
 * and a successful red-packet reply triggers the wallet balance request. A head-photo change runs
 * camera, crop, file upload, then a second request that records the uploaded image.
 */
package com.beldalin.ttsldriver.person;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.BsBanksBean;
import com.beldalin.ttsldriver.bean.LogonBean;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.dialog.AuthDialogs;
import com.beldalin.ttsldriver.dialog.TakePhotoDialog;
import com.beldalin.ttsldriver.etms.FinishBakActivity;
import com.beldalin.ttsldriver.etms.FinishedActivity;
import com.beldalin.ttsldriver.motocade.AttenCorpActivity;
import com.beldalin.ttsldriver.person.headphoto.ImageCropActivity;
import com.beldalin.ttsldriver.person.invoice.InvoiceAcitivity;
import com.beldalin.ttsldriver.person.wallet.AccountBlanceActivity;
import com.beldalin.ttsldriver.person.wallet.BindsBanksActivity;
import com.beldalin.ttsldriver.person.wallet.GiftVoucherActivity;
import com.beldalin.ttsldriver.person.wallet.HdbPwdManagerActivity;
import com.beldalin.ttsldriver.person.wallet.HdbPwdSetActivity;
import com.beldalin.ttsldriver.person.wallet.MaintainBindsBanks;
import com.beldalin.ttsldriver.person.wallet.RedEvnActivity;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.NetworkUtils;
import com.beldalin.ttsldriver.util.SignUtil;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.ToastUtils;
import com.beldalin.ttsldriver.view.CircleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class MyInfoFragment extends Fragment implements android.view.View.OnClickListener {
    private RelativeLayout myInfoLayout, messageLayout, toolsLayout, myCorporationLayout,contactServiceLayout, aboutLayout, headIconLayout;
    TextView welcomeText, gradeText, gradeInfoText;
    ImageView gradeImage, headHintImage;
    CircleImageView headImage;
    private ImageView authStateImage;
    private TextView servicePhoneText, phoneNumText, versionNameText, aboutText, enterpriseMagazineText, settingText;
    TextView newVersionHint;
    private com.beldalin.ttsldriver.application.AppPreferences appSession;
    com.beldalin.ttsldriver.application.AppPreferences userSession;
    /**
     * photoPath is saved in onSaveInstanceState and restored in onActivityCreated, so the crop
     * step still gets the camera file path after the fragment is recreated.
     */
    String token, headUrl, photoPath;
    Activity activity;
    private View rootView;
    private LinearLayout balanceLayout, redEnvelopeLayout, invoiceLayout,
            giftLayout, bankLayout,demandLayout,unfinishLayout,finishLayout;
    private TextView pwdSettingText;
    TextView balanceText, redEnvelopeText,demandText,unfinishText,finishText;
    /**
     * Reread from the stored login data each time the password or bank entry is clicked, so those
     * checks use the current status rather than the value from creation.
     */
    String auditStatus;
    /**
     * Registered on the host activity in registerReceivers and unregistered in onDestroy; the two
     * calls must stay paired.
     */
    private com.beldalin.ttsldriver.jpush.CallbackReceiver dataReceiver;

    /**
     * Built once when the fragment is constructed, from the base addresses UrlBean returns at that
     * moment.
     */
    private String personalDataUrl = UrlBean.getBaseUrl()
            + "/AppV48/GetPersonaldataAppV48",
            uploadUrl = UrlBean.getUrlUpLoad() + "/appUpload",
            uploadInfoUrl = UrlBean.getUrlPrex() + "/UploadImageInfo",
            walletUrl = UrlBean.getBaseUrl() + "/Wallet/QryAcctInfo",
            redPacketUrl = UrlBean.getUrlPrex() + "/GetRedpacketByUser";
    /**
     * A single callback instance is reused for every wallet balance request made by this fragment.
     */
    private AjaxCallBack walletCallBack = new BankCardCallBack(this);

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_myinfo, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // Only a recreated fragment has saved state; on first creation photoPath stays null until
        // it is set elsewhere.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
        }
        appSession = new com.beldalin.ttsldriver.application.AppPreferences(activity);
        // userSession is opened with the phone number held in appSession, so login data, password
        // and bank settings are read per user.
        userSession = new com.beldalin.ttsldriver.application.AppPreferences(activity, appSession.getPhoneNum());
        auditStatus = userSession.getLogonBean().getAuditStatus();
        // token is read once here; the click handlers compare against this copy, not against later
        // changes to the stored login data.
        token = userSession.getLogonBean().getToken();
        // Views must be bound before refreshHeader, which writes into them and starts the network
        // loads.
        bindViews();
        refreshHeader();
        registerReceivers();
    }

    @Override
    public void onDestroy() {
        activity.unregisterReceiver(dataReceiver);
        super.onDestroy();
    }

    private void bindViews() {
        myInfoLayout = (RelativeLayout) rootView.findViewById(R.id.relative_myInfo);
        messageLayout = (RelativeLayout) rootView.findViewById(R.id.mymsg_lay);
        gradeText = (TextView) rootView.findViewById(R.id.tv_grade);
        gradeInfoText = (TextView) rootView.findViewById(R.id.tv_grade_info);
        gradeImage = (ImageView) rootView.findViewById(R.id.img_grade);
        settingText = (TextView) rootView.findViewById(R.id.tv_setting);
        toolsLayout = (RelativeLayout) rootView.findViewById(R.id.relative_tools);
        myCorporationLayout = (RelativeLayout) rootView.findViewById(R.id.relative_myCorporation);
        contactServiceLayout = (RelativeLayout) rootView.findViewById(R.id.relative_contactServiceCenter);
        aboutLayout = (RelativeLayout) rootView.findViewById(R.id.relative_about);
        balanceLayout = (LinearLayout) rootView.findViewById(R.id.lay_at_bl);
        balanceText = (TextView) rootView.findViewById(R.id.tv_amt);
        redEnvelopeLayout = (LinearLayout) rootView.findViewById(R.id.lay_rper);
        redEnvelopeText = (TextView) rootView.findViewById(R.id.tv_rper);
        invoiceLayout = (LinearLayout) rootView.findViewById(R.id.lay_invoice);
        giftLayout = (LinearLayout) rootView.findViewById(R.id.lay_fre_god);
        bankLayout = (LinearLayout) rootView.findViewById(R.id.lay_bs_bks);
        pwdSettingText = (TextView) rootView.findViewById(R.id.tv_pwd_setting);
        demandLayout= (LinearLayout) rootView.findViewById(R.id.lay_xuqiu);
        demandText= (TextView) rootView.findViewById(R.id.tv_xuqiu);
        unfinishLayout= (LinearLayout) rootView.findViewById(R.id.lay_unfinish);
        unfinishText= (TextView) rootView.findViewById(R.id.tv_unfinish);
        finishLayout= (LinearLayout) rootView.findViewById(R.id.lay_finish);
        finishText = (TextView) rootView.findViewById(R.id.tv_finish);
        welcomeText = (TextView) rootView.findViewById(R.id.tv_welcome_info);
        headIconLayout = (RelativeLayout) rootView.findViewById(R.id.relative_icon);
        headHintImage = (ImageView) rootView.findViewById(R.id.img_head_hint);
        headImage = (CircleImageView) rootView.findViewById(R.id.img_head);
        authStateImage = (ImageView) rootView.findViewById(R.id.img_auth_state);
        phoneNumText = (TextView) rootView.findViewById(R.id.tv_phonenum);
        // Prefixes the label meaning "Phone:" to the stored phone number.
        phoneNumText.setText("电话：" + appSession.getPhoneNum());

        newVersionHint = (TextView) rootView.findViewById(R.id.tv_hasNewVerson);
        versionNameText = (TextView) rootView.findViewById(R.id.tv_versonName);
        enterpriseMagazineText = (TextView) rootView.findViewById(R.id.etms_hdc_part);
        servicePhoneText = (TextView) rootView.findViewById(R.id.the_phonenum);
        aboutText = (TextView) rootView.findViewById(R.id.about_hdcoretms);
        enterpriseMagazineText.setText("企业通讯录");
        // The support number depends on the stored brand type; the contact-service click reads it
        // back from this view.
        servicePhoneText.setText(AppHelper.getServicePhone(appSession.getBrandType()));
        aboutText.setText("关于我们");

        // Every listener is this fragment, so all clicks go through onClick and are told apart by
        // view id.
        messageLayout.setOnClickListener(this);
        myInfoLayout.setOnClickListener(this);
        toolsLayout.setOnClickListener(this);
        settingText.setOnClickListener(this);
        myCorporationLayout.setOnClickListener(this);
        contactServiceLayout.setOnClickListener(this);
        headIconLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        balanceLayout.setOnClickListener(this);
        redEnvelopeLayout.setOnClickListener(this);
        invoiceLayout.setOnClickListener(this);
        giftLayout.setOnClickListener(this);
        bankLayout.setOnClickListener(this);
        pwdSettingText.setOnClickListener(this);
        demandLayout.setOnClickListener(this);
        unfinishLayout.setOnClickListener(this);
        finishLayout.setOnClickListener(this);
    }

    final void refreshHeader() {
        // Hours 0–6 get the early-morning greeting, 7–11 morning, 12 noon, 13–18 afternoon and
        // 19–23 evening; for example, at 15:30 the hour is 15, so the afternoon greeting is shown.
        int hour = new GregorianCalendar().get(Calendar.HOUR_OF_DAY);
        LogonBean user = userSession.getLogonBean();
        if (hour >= 0 && hour < 7)
            welcomeText.setText("凌晨好，" + user.getDriverName());
        else if (hour >= 7 && hour < 12)
            welcomeText.setText("上午好，" + user.getDriverName());
        else if (hour == 12)
            welcomeText.setText("中午好，" + user.getDriverName());
        else if (hour >= 13 && hour < 19)
            welcomeText.setText("下午好，" + user.getDriverName());
        else if (hour >= 19 && hour < 24)
            welcomeText.setText("晚上好，" + user.getDriverName());
        String strGid = user.getGid();
        if (!StringUtils.isEmptyOrNull(strGid)) {
            // A non-numeric gid throws NumberFormatException here, as it is not caught.
            int gid = Integer.parseInt(strGid);
            // Only the first entry of the returned icon array is used; when it is null the grade
            // text and image keep their previous values.
            int[] grade = AppHelper.getRankIcons(gid);
            if (grade != null) {
                gradeText.setText(user.getGrade());
                gradeImage.setImageResource(grade[0]);
            }
            // Grade ids 0 to 9 show the experience still needed for the next grade, 10 shows a
            // closing thanks line, and any other id leaves the text unchanged.
            if (gid >= 0 && gid < 10) {
                gradeInfoText.setText("距离" + user.getNextGrade()
                        + "还需经验值" + user.getUpgradeValue());
            } else if (gid == 10) {
                gradeInfoText.setText("感谢有你，一路同行");
            }
        }
        headUrl = user.getHeadUrl();
        // With a head URL the default head image is shown while loading or on failure, and the
        // hint overlay is hidden; without one the hint is shown instead.
        if (!StringUtils.isEmptyOrNull(headUrl)) {
            BitmapUtils bitmapUtils = new BitmapUtils(activity);
            bitmapUtils.configDefaultLoadFailedImage(R.mipmap.default_head).configDefaultLoadingImage(R.mipmap.default_head)
                    .configDiskCacheEnabled(true).configMemoryCacheEnabled(true);
            bitmapUtils.display(headImage, headUrl);
            headHintImage.setVisibility(View.GONE);
        } else {
            headHintImage.setVisibility(View.VISIBLE);
        }
        versionNameText.setText("V" + AppHelper.getVersionName(activity));
        // The hint appears only when the stored latest version code is higher than the installed
        // one, e.g. stored 42 against installed 41.
        if (appSession.getNewVersionCode() > AppHelper.getVersionCode(activity))
            newVersionHint.setVisibility(View.VISIBLE);
        else
            newVersionHint.setVisibility(View.GONE);
        // refreshAuthState also starts the personal-data and red-packet requests, so each header
        // refresh reloads them.
        refreshAuthState();
    }

    final void refreshAuthState() {
        // This local variable shadows the field, so the field is not updated here.
        String auditStatus = userSession.getLogonBean().getAuditStatus();
        // Status "1" shows the verified image; "-1", "2", "0" and "3" each have their own case,
        // and any other value shows the unverified image.
        if (!"1".equals(auditStatus)) {
            if ("-1".equals(auditStatus)) {
                authStateImage
                        .setImageResource(R.mipmap.weirenzheng);
            } else if ("2".equals(auditStatus)) {
                authStateImage
                        .setImageResource(R.mipmap.shenheshibai);
            } else if ("0".equals(auditStatus)) {
                authStateImage
                        .setImageResource(R.mipmap.shenhezhong);
            } else if ("3".equals(auditStatus)) {
                // Status "3" overwrites the stored token with the fixed literal that the password
                // and bank click handlers test to show the login prompt.
                LogonBean logonBean = userSession.getLogonBean();
                logonBean.setToken("XXXXXXXXXXXXXXXX");
                userSession.setLogonBean(logonBean);
                authStateImage
                        .setImageResource(R.mipmap.shenheshibai);
            } else {
                authStateImage
                        .setImageResource(R.mipmap.weirenzheng);

            }
        } else {
            authStateImage
                    .setImageResource(R.mipmap.yirenzheng);

        }
        // Both requests are sent on every call, whatever the verification status.
        loadPersonalData();
        loadRedPacket();//红包余额
    }

    /**
     * 获取红包余额
     */
    public void loadRedPacket() {
        // Sends the driver id with the common parameters; the reply is handled by
        // RedPacketCallBack, which calls loadWalletBalance on success.
        AjaxParams params = RequestParamsFactory.createParams(activity);
        params.put("drId", userSession.getLogonBean().getDriverID());
        FinalHttp fh = new FinalHttp();
        fh.post(redPacketUrl, params, new RedPacketCallBack(this));
    }
    /**
     * Called from RedPacketCallBack after a successful red-packet reply, so the wallet balance
     * loads only after the red-packet balance does.
     */
    public void loadWalletBalance() {
        try {
            String merchantId = userSession.getLogonBean().getMerchantId();
            String hdbUserId = userSession.getLogonBean().getHdbUserId();
            // Both the merchant id and the wallet user id must be non-empty; otherwise the wallet
            // is treated as not opened and the balance shows "--".
            if (!StringUtils.isEmptyOrNull(merchantId) && !StringUtils.isEmptyOrNull(hdbUserId)) {
                AjaxParams params = RequestParamsFactory.createParams(activity);
                // The signature is computed over the token captured at creation followed by the
                // wallet key.
                String d = token + UrlBean.walletKey;
                params.put("SignData", SignUtil.sign(d));
                FinalHttp fh = new FinalHttp();
                fh.post(walletUrl, params, walletCallBack);
            } else {
                ToastUtils.show("钱包功能未开通");
                balanceText.setText("--");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(R.string.data_error);
        }

    }

    private void loadPersonalData() {
        if (!NetworkUtils.isNetworkAvailable()) {
            // When offline it posts the network-state event on the default EventBus and shows a
            // toast instead of sending the request.
            EventBus.getDefault().post("NET_STATE_CHANGED");
            ToastUtils.show(R.string.net_error);
        } else {
            AjaxParams params = RequestParamsFactory.createParams(activity);
            FinalHttp fh = new FinalHttp();
            fh.post(personalDataUrl, params, new PersonInfoCallBack(this));
        }
    }

    /**
     * The receiver listens for the listed actions and forwards them to MyInfoReceiver, which holds
     * this fragment.
     */
    private void registerReceivers() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.beldalin.ttsldriver.user_data_change");
        intentFilter.addAction("com.beldalin.ttsldriver.audsChanged");
        intentFilter.addAction("com.beldalin.ttsldriver.NEW_GRADPRICE");
        intentFilter.addAction("com.beldalin.ttsldriver.CHANGER_HEADER");
        intentFilter.addAction("com.beldalin.ttsldriver.ORDER_REFRESH");
        intentFilter.addAction("com.beldalin.ttsldriver.ACTION_HAS_NEW_VERSION");
        intentFilter.addAction("SINGLE_SELECT_OK");
        intentFilter.addAction("NEW_BILL_NUM");
        dataReceiver = new com.beldalin.ttsldriver.jpush.CallbackReceiver();
        dataReceiver.setListener(new MyInfoReceiver(this));
        activity.registerReceiver(dataReceiver, intentFilter);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        LogonBean user = userSession.getLogonBean();
        // Entries are matched by view id; an unlisted id reaches default and does nothing.
        switch (view.getId()) {
            case R.id.mymsg_lay:
                startActivity(new Intent(
                        activity,
                        E6ActivityPersonDetail.class)
                        .putExtra("PerDetailType", "4"));
                break;
            case R.id.relative_tools:
                intent.setClass(activity, ToolsActivity.class);
                startActivity(intent);
                break;
            case R.id.relative_myInfo:
                GradeActivity.start(activity,1);
                break;
            case R.id.relative_myCorporation:
                startActivity(new Intent(activity, AttenCorpActivity.class));
                break;
            case R.id.relative_contactServiceCenter:
                // The dialog text and the number dialled both come from the support phone view
                // filled in bindViews.
                com.beldalin.ttsldriver.util.CallUtils.showCallDialog(activity, "联系客服",
                        "有事没事都可以拨打我们的客服电话"
                                + servicePhoneText.getText()
                                .toString()
                                + "，客服MM会以最快的速度帮你解决问题",
                        servicePhoneText.getText().toString());

                break;
            case R.id.relative_about:
                startActivity(new Intent(activity, E6ActivityAbout.class));
                break;
            case R.id.relative_icon:
                // Picking camera or album is handled by listeners that hold this fragment; the
                // camera result returns to onActivityResult with request code 1.
                final TakePhotoDialog takeDialog = new TakePhotoDialog(activity);
                takeDialog.setCameraListener(new CameraPickListener(this));
                takeDialog.setAlbumListener(new AlbumPickListener(this));
                takeDialog.show();
                break;
            case R.id.tv_setting:
                startActivity(new Intent(activity,
                        E6ActivitySetting.class));
                break;
            //需求单
            case R.id.lay_xuqiu:
                // Order lists are chosen by ordertype: 0 for demand orders and 1 for unfinished
                // ones go to FinishBakActivity, and 2 for finished ones goes to FinishedActivity.
                Intent intent1 = new Intent(getActivity(), FinishBakActivity.class);
                intent1.putExtra("ordertype",0);
                startActivity(intent1);
                break;
            //未完成
            case R.id.lay_unfinish:
                Intent intent2 = new Intent(getActivity(), FinishBakActivity.class);
                intent2.putExtra("ordertype",1);
                startActivity(intent2);
                break;
            //已完成
            case R.id.lay_finish:
                Intent intent3 = new Intent(getActivity(), FinishedActivity.class);
                intent3.putExtra("ordertype",2);
                startActivity(intent3);
                break;
            case R.id.tv_pwd_setting:
                AppHelper.disableClickBriefly(view);
                // The checks run in order: verified ("1") first, then the fixed login-prompt
                // token, then under review ("0"), and any other status gets the verification
                // prompt.
                auditStatus = userSession.getLogonBean().getAuditStatus();
                if ("1".equals(auditStatus)) {
                    // userSession is reopened before reading isHdbPwdSet, so a password set
                    // elsewhere since creation is seen here.
                    userSession = new com.beldalin.ttsldriver.application.AppPreferences(activity,appSession.getPhoneNum());
                    if (userSession.isHdbPwdSet()) {
                        Intent pwdIntent = new Intent(activity, HdbPwdManagerActivity.class);
                        startActivity(pwdIntent);
                    } else {
                        Intent pwdIntent = new Intent();
                        pwdIntent.setClass(activity, HdbPwdSetActivity.class);
                        startActivity(pwdIntent);
                    }
                } else if ("XXXXXXXXXXXXXXXX".equals(token)) {
                    com.beldalin.ttsldriver.dialog.AuthDialogs.showLoginPrompt(activity,1);
                } else if ("0".equals(auditStatus)) {
                    AuthDialogs.showAuditPrompt(activity);
                } else {
                    AuthDialogs.showCertifyPrompt(activity);
                }
                break;
            case R.id.lay_at_bl:
                // The displayed text is passed on as is, so it may be "--" when the wallet is not
                // opened or the earlier value before a reply arrives.
                String actBlanceAmt = balanceText.getText().toString();
                AppHelper.disableClickBriefly(view);
                AccountBlanceActivity.launch(activity, actBlanceAmt);
                break;
            case R.id.lay_rper://跳转红包列表
                AppHelper.disableClickBriefly(view);
                startActivity(new Intent(activity, RedEvnActivity.class));
                break;
            case R.id.lay_invoice:
                AppHelper.disableClickBriefly(view);
                InvoiceAcitivity.start(activity, "1", "");
                break;
            case R.id.lay_fre_god:
                AppHelper.disableClickBriefly(view);
                startActivity(new Intent(activity, GiftVoucherActivity.class));
                break;
            case R.id.lay_bs_bks:
                AppHelper.disableClickBriefly(view);
                // Uses the same status checks and order as the password entry.
                auditStatus = userSession.getLogonBean().getAuditStatus();
                if ("1".equals(auditStatus)) {
                    String brandId = userSession.getBsBanks();
                    BsBanksBean bank = new BsBanksBean();
                    // The stored bank list JSON is parsed; an empty list opens the bind screen
                    // with type "2", otherwise the bound cards screen.
                    List<BsBanksBean> lists = bank.json2BeanLst(brandId);
                    if (lists.size() <= 0) {
                        Intent bankIntent = new Intent();
                        bankIntent.putExtra("type", "2");
                        bankIntent.setClass(activity, BindsBanksActivity.class);
                        startActivity(bankIntent);
                    } else {
                        startActivity(new Intent(activity, MaintainBindsBanks.class));
                    }
                } else if ("XXXXXXXXXXXXXXXX".equals(token)) {
                    com.beldalin.ttsldriver.dialog.AuthDialogs.showLoginPrompt(activity,1);
                } else if ("0".equals(auditStatus)) {
                    AuthDialogs.showAuditPrompt(activity);
                } else {
                    AuthDialogs.showCertifyPrompt(activity);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onActivityCreated so the camera file path survives recreation.
        outState.putString("photoPath", photoPath);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the camera result; on RESULT_OK the photo file is sent to the crop
        // screen, whose result comes back as request code 3.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                ToastUtils.show("拍照成功");
                Intent pickIntent = new Intent(activity, ImageCropActivity.class);
                pickIntent.putExtra("photoPath", photoPath);
                startActivityForResult(pickIntent, 3);
            }
        } else if (requestCode == 3 && -1 == resultCode && data != null) {
            String headPath = data.getStringExtra("head_path");
            if (!StringUtils.isEmptyOrNull(headPath)) {
                uploadHeadPhoto(headPath);
            } else {
                ToastUtils.show("头像上传失败，请重试！");
            }
        }
    }

    /**
     * Sends the cropped file as a multipart POST; the reply and the local path go to
     * HeadUploadCallBack.
     */
    private void uploadHeadPhoto(String picPath) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userID", "0");
        params.addBodyParameter("userType", "0");
        params.addBodyParameter("photoType", "111");
        params.addBodyParameter("file", new File(picPath));
        params.addBodyParameter("apptp", "" + appSession.getBrandType());
        HttpUtils httpUtils = new HttpUtils();
        // The parameters are built before the network check, so an offline call only shows the
        // toast and sends nothing.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.show(R.string.net_error);
        } else {
            httpUtils.send(HttpMethod.POST, uploadUrl, params,
                    new HeadUploadCallBack(this, picPath));
        }
    }

    /**
     * Takes the upload reply JSON and sends its photoID and imgurl to uploadInfoUrl;
     * HeadUploadResultCallBack receives the local path for the result.
     */
    final void submitHeadInfo(String uploadResult, String headPath) {
        RequestParams params = RequestParamsFactory.createFormParams(activity);
        params.addBodyParameter("pTp", "111");
        params.addBodyParameter("sTp", "2");
        params.addBodyParameter("tp", "0");
        JSONObject json = null;
        try {
            json = JSONObject.parseObject(uploadResult);
            // pId and pUrl are added before the status check, but a status other than "1" returns
            // before anything is sent.
            params.addBodyParameter("pId", json.getString("photoID"));
            params.addBodyParameter("pUrl", json.getString("imgurl"));
            if (!"1".equals(json.getString("status"))) {
                ToastUtils.show("上传头像失败，请重试！");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils httpUtils = new HttpUtils();
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.show(R.string.net_error);
        } else {
            httpUtils.send(HttpMethod.POST, uploadInfoUrl, params,
                    new HeadUploadResultCallBack(this, headPath));
        }
    }


}
