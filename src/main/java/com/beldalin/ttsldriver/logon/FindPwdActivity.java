/*
 * Password-reset screen: the user enters a phone number, requests an SMS verification code, then
 * submits the code with a new password. updateUI() enables the code button only for a valid mobile
 * number outside the countdown, and the confirm button only when all three fields are filled. A
 * single text watcher is shared by the three fields. Both requests go out through FinalHttp behind
 * the loading dialog in pd, and their replies are handled by callback objects that receive this
 * activity. The SMS content observer registered in init() is unregistered in onDestroy(), which
 * also dismisses pd and cancels the 60-second countdown.
 */
package com.beldalin.ttsldriver.logon;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.Md5Util;
import com.beldalin.ttsldriver.util.NetworkUtils;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import com.analytics.agent.AnalyticsAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

/**
 * 忘记密码Activity
 *
 */
public class FindPwdActivity extends FinalActivity implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Both URLs are built once, when the class loads, from UrlBean's prefix.
     */
    private static final String URL_GET_SMS_VERIFY_CODE = UrlBean.getUrlPrex() + "/GetVerifyCode";
    private static final String URL_RESET_PASSWORD = UrlBean.getUrlPrex() + "/ResetPwd";

    @ViewInject(id = R.id.btn_comfirm, click = "onClick")
    Button btn_comfirm;
    @ViewInject(id = R.id.tv_center)
    TextView tv_center;
    @ViewInject(id = R.id.btn_verifycode, click = "onClick")
    Button btn_verifycode;
    /**
     * Clicks reach onClick() only through this annotation; unlike the two buttons, this view gets
     * no setOnClickListener call in init().
     */
    @ViewInject(id = R.id.linear_back, click = "onClick")
    private LinearLayout linear_back;

    @ViewInject(id = R.id.et_phoneNum)
    EditText et_phoneNum;
    @ViewInject(id = R.id.et_verifycode)
    EditText et_verifycode;
    @ViewInject(id = R.id.et_password)
    EditText et_password;
    /**
     * Clicks on the eye image go to onCheck(), not onClick().
     */
    @ViewInject(id = R.id.img_visible, click = "onCheck")
    ImageView img_visible;

    AppPreferences uspf;

    //声明Dialog
    Dialog pd;

    /**
     * Same object as this; used as the context for the loading dialogs.
     */
    Activity activity;
    //设置发送短信时间间隔

    CodeCountDownTimer time;
    /**
     * While true, updateUI() keeps the verification-code button unclickable, whatever the phone
     * number is.
     */
    boolean isCountDown = false;


    /**
     * Registered on the SMS content URI in init() and unregistered in onDestroy().
     */
    private SmsObserver content;

    //==================================onCreate=================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findpwd);
        activity = this;
        ActivityStack.getInstance().pushActivity(this);
        AnalyticsAgent.init(this);
        init();
    }

    public void init() {
       //接收短信内容
        content=new SmsObserver(this, new Handler());
        this.getContentResolver().registerContentObserver(Uri
                .parse("content://sms/"), true,  content);
        tv_center.setText(getResources().getString(R.string.set_password));  //修改标题
        Button btn_right = (Button) findViewById(R.id.btn_titlebar_right);
        btn_right.setText("联系客服");
        btn_right.setVisibility(View.VISIBLE);
        // The title-bar right button opens customer service through its own listener.
        btn_right.setOnClickListener(new ServiceClickListener(this)); //联系客服

        btn_verifycode.setOnClickListener(this); //动态密码
        btn_comfirm.setOnClickListener(this);
        uspf = new AppPreferences(this);

        // Prefills the phone number saved in preferences; the field stays editable.
        et_phoneNum.setText(uspf.getPhoneNum());    //加载手机号
        et_phoneNum.setEnabled(true);                //允许修改
        btn_comfirm.setText("完成");

        // Confirm starts disabled; the updateUI() call at the end of init() re-evaluates it from
        // the prefilled fields.
        btn_comfirm.setEnabled(false);

        et_phoneNum.setOnFocusChangeListener(this);
        et_verifycode.setOnFocusChangeListener(this);
        et_password.setOnFocusChangeListener(this);

        //设置空件发生变化侦听
        et_phoneNum.addTextChangedListener(mTextWatcher);
        // mTextWatcher already exists here even though it is declared further down, because field
        // initializers run when the activity is constructed, before onCreate().
        et_verifycode.addTextChangedListener(mTextWatcher);
        et_password.addTextChangedListener(mTextWatcher);

        // 验证码倒计时
        time=new CodeCountDownTimer(this, 60 * 1000, 1000, btn_verifycode);
        // The countdown runs 60,000 ms in 1,000 ms ticks and drives btn_verifycode. updateUI()
        // then sets both buttons from the initial field contents.
        updateUI();
    }

    /**
     *  显示密码点击钮
     */
    public void onCheck(View view) {
        // Toggles between plain and masked text; any state other than plain, including the
        // starting one, switches to plain. The icon is then chosen from the resulting method, so
        // it matches what is shown.
        if (et_password.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
            et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        if (et_password.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
            img_visible.setImageResource(R.mipmap.pwd_hide);
        } else {
            img_visible.setImageResource(R.mipmap.pwd_show);
        }
        AppHelper.moveCursorToEnd(et_password);
    }

    // OnClickListener
    @Override
    public void onClick(View v) {
        // Receives clicks bound both by annotation and in init(); ids other than these three are
        // ignored.
        switch (v.getId()) {
            case R.id.linear_back:
                toBack();
                break;
            case R.id.btn_verifycode:
                getSmsVerifyCode();
                break;
            case R.id.btn_comfirm:
                resetPassword();
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus swaps each field's left icon to its highlighted variant, and blur swaps it back.
        // Leaving the phone field with a number StringUtils rejects shows a toast but blocks
        // nothing.
        switch (v.getId()) {
            case R.id.et_phoneNum:    //手机号输入
                if (hasFocus) {
                    AppHelper.moveCursorToEnd(et_phoneNum);
                    et_phoneNum.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.user_icon1), null, null, null);
                } else {
                    et_phoneNum.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.user_icon), null, null, null);
                    if (!StringUtils.isMobileNumber(et_phoneNum.getText().toString()))
                        ToastUtils.show("手机号码不正确");
                }
                break;
            case R.id.et_verifycode: //找回密码验证码
                if (hasFocus) {
                    AppHelper.moveCursorToEnd(et_verifycode);
                    et_verifycode.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.auth_code_icon1), null, null, null);
                } else {
                    et_verifycode.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.auth_code_icon), null, null, null);
                }
                break;
            case R.id.et_password:   //修改密码
                if (hasFocus) {
                    AppHelper.moveCursorToEnd(et_password);
                    et_password.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.psw_icon1), null, null, null);
                } else {
                    et_password.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.psw_icon), null, null, null);
                }
                break;

        }
    }


    /**
     * Scans str for runs of digits and dots and returns the last run that is exactly six
     * characters long, or an empty string if there is none. For "code 123456, valid 5 min" the
     * runs are "123456" and "5", giving "123456". A run such as "12.345" also counts, since dots
     * are included.
     */
    public String getDynamicPassword(String str) {
        Pattern continuousNumberPattern = Pattern.compile("[0-9\\.]+");
        Matcher m = continuousNumberPattern.matcher(str);
        String dynamicPassword = "";
        while (m.find()) {

            if (m.group().length() == 6) {
                dynamicPassword = m.group();
            }
        }
        return dynamicPassword;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration from init(), then closes the loading dialog and stops the
        // countdown so neither outlives the activity.
        getContentResolver().unregisterContentObserver(content);
        DialogUtils.dismissDialog(pd);
        if (time != null)
            time.cancel();
    }

    //============================== HTTP =========================================
    // 获得动态密码
    private void getSmsVerifyCode() {
        // Connectivity is checked before the dialog opens, so an offline tap only shows a toast.
        // The phone number is not re-validated here; updateUI() makes the button clickable only
        // for a valid number outside the countdown.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.show(R.string.net_error);
            return;
        }
        pd = DialogUtils.createLoadingDialog(activity, getString(R.string.msg_progress_dlg), false);
        pd.show();

        String m = AppHelper.getDeviceId(this);
        String p = et_phoneNum.getText().toString();
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        // Sends the device id, the phone number, request type "2", the app version code and the
        // brand type; VerifyCodeCallBack handles the reply.
        params.put("m", m);
        params.put("p", p);
        params.put("tp", "2");
        params.put("vc", String.valueOf(AppHelper.getVersionCode(this)));
        params.put("apptp",""+uspf.getBrandType());
        fh.post(URL_GET_SMS_VERIFY_CODE, params, new VerifyCodeCallBack(this));
    }

    // 重置密码
    private void resetPassword() {
        String p = et_phoneNum.getText().toString();
        String pwd = et_password.getText().toString();
        String sms = et_verifycode.getText().toString();

        // The length limits are inclusive: 6 and 16 characters pass, while 5 or 17 are rejected
        // with a toast before any dialog opens.
        if (pwd.length() < 6 || pwd.length() > 16) {
            ToastUtils.show("密码长度为6~16位，请修改后重试");
            return;
        }
        pd = DialogUtils.createLoadingDialog(activity, getString(R.string.msg_progress_dlg), false);
        pd.show();

        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("m", AppHelper.getDeviceId(this));
        params.put("p", p);
        // Only the MD5 hash of the new password is sent.
        params.put("pwd", Md5Util.md5(pwd));
        params.put("sms", sms);
        params.put("tk", "XXXXXXXXXXXXXXXX");
        params.put("vc", String.valueOf(AppHelper.getVersionCode(this)));
        params.put("apptp",""+uspf.getBrandType());
        // FindPwdCallback receives this activity to handle the reply.
        fh.post(URL_RESET_PASSWORD, params, new FindPwdCallback(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page started in onResume() under the same name.
        AnalyticsAgent.onPageEnd("FindPwdActivity");
        AnalyticsAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsAgent.onPageStart("FindPwdActivity");
        AnalyticsAgent.onResume(this);
    }
    /*    ===============================  UI ================================*/

    final void updateUI() {
        String phoneNum = et_phoneNum.getText().toString();  //获取手机号
        String passwd = et_password.getText().toString();    //修改密码
        String verifyCode = et_verifycode.getText().toString();  //手机验证码

        // During a countdown the code button is only made unclickable and keeps its current
        // background. Otherwise, its clickability and background follow whether the phone number
        // is a valid mobile number.
        if (isCountDown) {
            btn_verifycode.setClickable(false);

        } else {
            if (StringUtils.isMobileNumber(phoneNum)) {
                btn_verifycode.setClickable(true);
                btn_verifycode.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_blue));//按钮样式
            } else {
                btn_verifycode.setClickable(false);
                btn_verifycode.setBackgroundColor(Color.parseColor("#e0e0e0"));
            }
        }

        // Confirm needs a valid mobile number and a non-empty password and code; the password
        // length rule is checked only on submit.
        if (StringUtils.isMobileNumber(phoneNum) && !TextUtils.isEmpty(passwd) && !TextUtils.isEmpty(verifyCode)) {
            btn_comfirm.setEnabled(true);
        } else {
            btn_comfirm.setEnabled(false);
        }
    }

    //===================================  TextChange =====================================
    private TextWatcher mTextWatcher = new PwdTextWatcher(this);

    //=====================================  Back =======================
    final void toBack() {
        // When the screen was opened with fromWhere "InvaliDailog", SelStartActivity is started in
        // a new task before finishing; any other or missing value just finishes.
        String fromwhere = this.getIntent().getStringExtra("fromWhere");
        if ("InvaliDailog".equals(fromwhere)) {
            Intent intent = new Intent();
            intent.setClass(this, SelStartActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back also runs toBack(), then still passes the event on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            toBack();
        }
        return super.onKeyDown(keyCode, event);
    }
}
