package com.beldalin.ttsldriver.register;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.NetworkUtils;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * 注册页面
 */
public class RegisterActivity extends FragmentActivity implements View.OnClickListener {
    /** 获取验证码URL */
    private static final String verifyCodeUrl = UrlBean.getUrlPrex() + "/GetVerifyCode";

    /** 手机号码 */
    EditText phoneEdit;
    /** 密码 */
    EditText passwordEdit;
    /** 验证码 */
    EditText verifyCodeEdit;

    /** 下一步 */
    private Button nextButton;
    /** 获取验证码按钮 */
    private Button verifyCodeButton;

    /** 清除手机号 */
    ImageView clearPhoneIcon;
    /** 是否明文显示密码 */
    private ImageView passwordVisibleIcon;
    /** 同意协议图标，tag为"1"表示已同意，"0"表示未同意 */
    ImageView agreementCheck;

    /** 协议布局 */
    private LinearLayout agreementLayout;

    /** 全局context */
    Activity activity;

    /** 程序全局信息 */
    private AppPreferences appInfo;

    /** 验证码计时器 */
    private VerifyCountDownTimer countDownTimer;
    /** 正在倒计时 */
    boolean isCounting = false;

    /** 短信监听 */
    private SmsObserver smsObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ActivityStack.getInstance().pushActivity(this);
        AnalyticsAgent.init(this);

        activity = this;

        initViews();
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsAgent.onPageEnd("RegisterActivity");
        AnalyticsAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsAgent.onPageStart("RegisterActivity");
        AnalyticsAgent.onResume(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (smsObserver != null) {
            getContentResolver().unregisterContentObserver(smsObserver);
            smsObserver = null;
        }
        ActivityStack.getInstance().removeActivity(this);
    }

    /**
     * 初始化界面元素
     */
    private void initViews() {
        initTitleBar();

        phoneEdit = (EditText) findViewById(R.id.et_phone);
        verifyCodeEdit = (EditText)findViewById(R.id.et_verifycode);
        passwordEdit = (EditText) findViewById(R.id.et_password);

        verifyCodeButton = (Button) findViewById(R.id.btn_verifycode);

        clearPhoneIcon = (ImageView) findViewById(R.id.iv_clearPhone);
        clearPhoneIcon.setOnClickListener(new ClearTextClickListener(this));

        passwordVisibleIcon = (ImageView) findViewById(R.id.img_visible);

        agreementCheck = (ImageView) findViewById(R.id.img_isRead);
        agreementCheck.setTag("1");

        agreementLayout = (LinearLayout) findViewById(R.id.ll_xieyi);

        nextButton = (Button) findViewById(R.id.btn_comfirm);
        nextButton.setText("下一步");

        verifyCodeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        agreementLayout.setOnClickListener(this);
        passwordVisibleIcon.setOnClickListener(this);

        agreementCheck.setOnClickListener(new AgreementCheckListener(this));

        phoneEdit.setOnFocusChangeListener(new PhoneFocusListener(this));

        // 根据输入实时改变按钮状态
        phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));

        passwordEdit.setOnFocusChangeListener(new PasswordFocusListener(this));
        passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));

        verifyCodeEdit.setOnFocusChangeListener(new VerifyCodeFocusListener(this));
        verifyCodeEdit.addTextChangedListener(new VerifyCodeTextWatcher(this));
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
//		title
        ((LinearLayout) findViewById(R.id.linear_back)).setOnClickListener(new BackClickListener(this));
        ((TextView) findViewById(R.id.tv_center)).setText(R.string.register);

//		右侧按钮
        Button right = (Button) findViewById(R.id.btn_titlebar_right);
        right.setText("联系客服");
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(new HotlineClickListener(this));
    }

    /**
     * 初始化数据
     */
    private void initData() {
        appInfo = new AppPreferences(activity);

        phoneEdit.requestFocus();

        Drawable phoneIcon = getResources().getDrawable(R.mipmap.user_icon1);
        phoneEdit.setCompoundDrawablesWithIntrinsicBounds(phoneIcon, null, null, null);

        smsObserver = new SmsObserver(this, new Handler());
        getContentResolver()
                .registerContentObserver(
                        Uri.parse("content://sms/"),
                        true,
                        smsObserver);
        updateButtonStates();
    }

    /**
     * 根据填写的信息改变按钮的可用状态
     */
    final void updateButtonStates() {
        String phoneString = phoneEdit.getText().toString();
        String vertifycodeString = verifyCodeEdit.getText().toString();
        String passwordString = passwordEdit.getText().toString();
        if (isCounting) {   // 验证码正在倒计时
            verifyCodeButton.setClickable(false);
        } else if (!StringUtils.isMobileNumber(phoneString))  {  // 手机号码不正确
            verifyCodeButton.setClickable(false);
            verifyCodeButton.setBackgroundColor(Color.parseColor("#e0e0e0"));
        } else {    // 填写无误
            verifyCodeButton.setClickable(true);
            verifyCodeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_blue));
        }

        if (
                StringUtils.isMobileNumber(phoneString) &&
                        !TextUtils.isEmpty(vertifycodeString) &&
                        !TextUtils.isEmpty(passwordString) &&
                        "1".equals(agreementCheck.getTag())
                )
            nextButton.setEnabled(true);
        else
            nextButton.setEnabled(false);
    }

    /**
     * 页面元素点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 获取验证码
            case R.id.btn_verifycode:
                requestVerifyCode();
                break;
            // 是否以明文显示密码
            case R.id.img_visible:
                // 正在显示
                if (passwordEdit.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                    passwordVisibleIcon.setImageResource(R.mipmap.pwd_hide);
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    passwordVisibleIcon.setImageResource(R.mipmap.pwd_show);
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                AppHelper.moveCursorToEnd(passwordEdit);
                break;
            // 显示用户协议
            case R.id.ll_xieyi:
                Intent intent = new Intent(activity, XieYiActivity.class);
                startActivity(intent);
                break;
            // 下一步
            case R.id.btn_comfirm:
                submitRegister();
                break;
            default:
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void requestVerifyCode() {
        String m = AppHelper.getDeviceId(activity); // 设备号
        String p = phoneEdit.getText().toString();

        // 手机号码不正确
        if (!StringUtils.isMobileNumber(p)) {
            ToastUtils.show(R.string.error_phone_number);
        }
        else {
            FinalHttp fh = new FinalHttp();
            AjaxParams params = new AjaxParams();
            params.put("m", m);
            params.put("p", p);
            params.put("tp", "1");
            int versionCode = AppHelper.getVersionCode(activity);
            params.put("vc", String.valueOf(versionCode));
            params.put("apptp", (appInfo.getBrandType() + ""));

            // 弹出进度条
            Dialog dialog = DialogUtils.createLoadingDialog(activity, getResources()
                    .getString(R.string.str_loading), false);
            dialog.show();

            // 请求验证码
            fh.post(verifyCodeUrl, params, new VerifyCodeCallBack(this, dialog));
        }
    }

    /**
     * 开始提交注册信息
     */
    private void submitRegister() {
        final Dialog dialog = DialogUtils.createLoadingDialog(activity,
                "请稍后...", false);
        dialog.show();

        // 密码少于6位
        if (passwordEdit.getText().toString().trim().length() < 6) {
            ToastUtils.show("您的密码少于6位，请重新输入");
            dialog.dismiss();
        }
        // 没有网络
        else if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.show(R.string.net_error);
            dialog.dismiss();
        } else {

            // 开启线程校验验证码
            final String phone = phoneEdit.getText().toString().trim();
            final String vertifyCode = verifyCodeEdit.getText().toString().trim();

            new VerifyThread(this, phone, vertifyCode, dialog).start();
        }
    }

    /**
     * 开启倒计时
     */
    public void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new VerifyCountDownTimer(this, 60000, 1000,
                verifyCodeButton);
        countDownTimer.start();
        isCounting = true;
    }

    /**
     * 从短信中提取6位验证码
     * @param message 短信内容
     * @return 验证码字符串
     */
    public String extractVerifyCode(String message){
        String code="";

        String smsVerifyCodeReg = "[0-9\\.]+";

        Pattern pattern = Pattern.compile(smsVerifyCodeReg);
        Matcher matcher = pattern.matcher(message);

        while (matcher.find()) {
            String subStr = matcher.group();
            if(subStr.length() == 6){
                code = matcher.group();
            }
        }
        return code;
    }
}
