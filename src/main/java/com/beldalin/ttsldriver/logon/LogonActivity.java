/*
 * Login screen that prefills the phone number, validates the input and posts an MD5-hashed
 * password to the LoginV3 endpoint; LoginCallBack handles the reply. updateUI() enables the login
 * button only for a valid mobile number and a non-empty password. Brand type 0 from AppPreferences
 * gets highlighted field icons, and other brands get different password-toggle images.
 * beginLogin() and endLogin() open and close a shared loading dialog. GetInfoByToken() sends the
 * token field with the device id and current phone number, and updateTheme() restyles two views
 * from resources loaded by SkinLoader when the brand type is 1.
 */
package com.beldalin.ttsldriver.logon;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.ToastUtils;
import com.beldalin.ttsldriver.util.skin.SkinLoader;

import com.analytics.agent.AnalyticsAgent;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

public class LogonActivity extends FinalActivity implements View.OnClickListener, View.OnFocusChangeListener {
    private static final String APK_NAME = "Hdcskin.apk";
    /**
     * The skin APK is expected at the root of external storage; the path is fixed when the class
     * loads.
     */
    private static final String DEX_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + APK_NAME;

    @ViewInject(id = R.id.et_phoneNum)
    private EditText et_phoneNum;// 电话号
    @ViewInject(id = R.id.et_password)
    EditText et_password;// 密码

    @ViewInject(id = R.id.tv_forget_pwd)
    private TextView tv_forget_pwd;// 忘记密码
    @ViewInject(id = R.id.btn_comfirm)
    Button btn_logon;// 登陆按钮
    @ViewInject(id = R.id.img_visible)
    private ImageView img_visible;// 密码显示取消
    /**
     * Same object as this; used as the context throughout.
     */
    Activity activity;

    AppPreferences uspf;
    /**
     * Sent by GetInfoByToken(). Nothing in this class assigns it, so it must be set on the
     * instance before that call.
     */
    String token;

    /**
     * Built per instance, at construction, from UrlBean's prefix.
     */
    private final String URL_LOGIN = UrlBean.getUrlPrex() + "/LoginV3";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        uspf = new AppPreferences(activity);
        ActivityStack.getInstance().pushActivity(this);
        AnalyticsAgent.init(this);
        // FinalActivity binds the @ViewInject fields in setContentView, so all access to those
        // views comes after this call.
        setContentView(R.layout.logon);

        LinearLayout btn_back = (LinearLayout) findViewById(R.id.linear_back);
        TextView tv_loginTitle = (TextView) findViewById(R.id.tv_center);
        tv_loginTitle.setText(R.string.login);

        Button btn_right = (Button) findViewById(R.id.btn_titlebar_right);
        btn_right.setText("联系客服");
        btn_right.setVisibility(View.VISIBLE);
        // Customer-service button on the title bar.
        btn_right.setOnClickListener(new HotlineClickListener(this));

        // The title-bar back area has its own listener, separate from onBackPressed().
        btn_back.setOnClickListener(new BackClickListener(this));

        btn_logon.setText("登录");
        // Each field gets its own watcher instance.
        et_phoneNum.addTextChangedListener(new LogonTextWatcher(this));
        et_password.addTextChangedListener(new LogonTextWatcher(this));
        // With no saved number, the device's own number is tried with the +86 prefix removed:
        // "+8613912345678" becomes "13912345678". replace() removes every "+86", not just the
        // leading one.
        if ("".equals(uspf.getPhoneNum())) {

            String phone = AppHelper.getPhoneNumber(this.activity);

            if (phone.startsWith("+86")) {
                phone = phone.replace("+86", "");
            }

            et_phoneNum.setText(phone);
        } else {
            et_phoneNum.setText(uspf.getPhoneNum());
        }

        // Puts the cursor after the prefilled text.
        et_phoneNum.setSelection(et_phoneNum.getText().toString().length());
        // Focus goes to the password field when a number is prefilled, and to the phone field
        // otherwise; the highlighted icon is applied only for brand type 0.
        if (!"".equals(et_phoneNum.getText().toString())) {
            et_password.requestFocus();
            if (uspf.getBrandType() == 0)
                et_password.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.psw_icon1), null, null, null);
        } else {
            et_phoneNum.requestFocus();
            if (uspf.getBrandType() == 0)
                et_phoneNum.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.user_icon1), null, null, null);
        }
        tv_forget_pwd.setOnClickListener(this);
        btn_logon.setOnClickListener(this);
        et_phoneNum.setOnFocusChangeListener(this);
        et_password.setOnFocusChangeListener(this);
        img_visible.setOnClickListener(this);

        // Sets the login button's state from the prefilled values.
        updateUI();
    }


    /**
     * 显示密码
     */
    private void showPsw() {

        // Toggles between plain and masked text. Brand 0 uses the pwd_hide/pwd_show images and
        // other brands use login_switchoff/login_switchon; the image is chosen for the new state.
        if (et_password.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
            if (uspf.getBrandType() == 0)
                img_visible.setImageResource(R.mipmap.pwd_hide);
            else
                img_visible.setImageResource(R.mipmap.login_switchoff);
            et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            if (uspf.getBrandType() == 0)
                img_visible.setImageResource(R.mipmap.pwd_show);
            else
                img_visible.setImageResource(R.mipmap.login_switchon);
            et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }

        AppHelper.moveCursorToEnd(et_password);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only brand 0 gets highlighted icons on focus. Leaving the phone field with an invalid
        // number shows a toast but does not block input.
        switch (v.getId()) {
            case R.id.et_phoneNum: // 手机号
                if (hasFocus) {
                    AppHelper.moveCursorToEnd(et_phoneNum);
                    if (uspf.getBrandType() == 0)
                        et_phoneNum.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.user_icon1), null, null, null);
                } else {

                    if (uspf.getBrandType() == 0)
                        et_phoneNum.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.user_icon), null, null, null);

                    if (!StringUtils.isMobileNumber(et_phoneNum.getText().toString()))
                        ToastUtils.show("手机号码有误");
                }
                break;
            case R.id.et_password: // 密码
                if (hasFocus) {

                    if (uspf.getBrandType() == 0)
                        et_password.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.psw_icon1), null, null, null);
                    AppHelper.moveCursorToEnd(et_password);
                } else {

                    if (uspf.getBrandType() == 0)
                        et_password.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.psw_icon), null, null, null);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_comfirm:

                doLogin();// 登录

                break;
            case R.id.img_visible:

                showPsw();

                break;
            case R.id.btn_cancle:
                activity.finish();
                break;

            // Opens the password-reset screen, passing extra type "0".
            case R.id.tv_forget_pwd:
                Intent intent = new Intent();
                intent.putExtra("type", "0");
                intent.setClass(activity, FindPwdActivity.class);
                startActivity(intent);
                break;

        }

    }

    // ///////////////////////////////// POST ///////////////////////////////

    private Dialog progressDlg;

    private void beginLogin() {
        // The dialog is kept in a field so endLogin() and onDestroy() can close it.
        progressDlg = DialogUtils.createLoadingDialog(activity, activity.getResources().getString(R.string.logining), false);
        progressDlg.show();
    }

    final void endLogin() {
        // Closes the dialog opened by beginLogin(); onDestroy() also closes it, so it cannot
        // outlive the activity.
        DialogUtils.dismissDialog(progressDlg);
    }

    /**
     * 登录
     */
    private void doLogin() {
        String phone = et_phoneNum.getText().toString();
        String pass = et_password.getText().toString();
        // Checks run in order: empty phone, invalid phone, empty password. Only the first failure
        // is toasted, and no request is sent.
        if (StringUtils.isEmptyOrNull(phone)) {
            ToastUtils.show(R.string.need_phone_number);
        } else if (!StringUtils.isMobileNumber(phone)) {
            ToastUtils.show("手机号码有误");
        } else if (StringUtils.isEmptyOrNull(pass)) {
            ToastUtils.show(R.string.need_password);
        } else {
            beginLogin();

            FinalHttp fh = new FinalHttp();
            AjaxParams params = new AjaxParams();
            // Sends the device id, version code, phone number, the MD5 of the password, a
            // system-info string and the brand type. LoginCallBack gets the phone number read at
            // submit time, not the field's later contents.
            params.put("m", AppHelper.getDeviceId(activity));
            params.put("vc", String.valueOf(AppHelper.getVersionCode(activity)));
            params.put("p", phone);
            params.put("pwd", Md5Util.md5(pass));
            params.put("msg", AppHelper.buildSystemInfo(activity));
            params.put("apptp", "" + uspf.getBrandType());
            fh.post(URL_LOGIN, params, new LoginCallBack(this, phone));
        }
    }

    // 根据token获取信息
    final void GetInfoByToken() {
        // Reads the phone field at call time, so edits made after login change what is sent.
        LogonApi.postTokenRequest(activity.getApplicationContext(), AppHelper.getDeviceId(activity), et_phoneNum.getText().toString(), token,
                new InfoByTokenCallBack(this));
    }

    //================================== UI =============================
    final void updateUI() {

        String phone = et_phoneNum.getText().toString();
        String passwd = et_password.getText().toString();

        // Only the number's format and the password's emptiness gate the button; doLogin() repeats
        // the checks before sending.
        if (StringUtils.isMobileNumber(phone) && !TextUtils.isEmpty(passwd)) {
            btn_logon.setEnabled(true);
        } else {
            btn_logon.setEnabled(false);
        }

    }

    /*
     * 返回事件处理
     */
    @Override
    public void onBackPressed() {
        // Back is routed through toBack(), which decides what to start before finishing.
        toBack();
    }

    // 返回
    final void toBack() {
        String fromwhere = this.getIntent().getStringExtra("fromWhere");
        if ("InvaliDailog".equals(fromwhere)) {
            // Only brand type 0 returns to SelStartActivity; other brands just finish. Unlike the
            // reset screen, no new-task flag is set here.
            if (uspf.getBrandType() == 0)
                activity.startActivity(new Intent(activity, SelStartActivity.class));
            finish();
        } else
            finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DialogUtils.dismissDialog(progressDlg);
        // Pairs with the push onto the activity stack in onCreate().
        ActivityStack.getInstance().removeActivity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page started in onResume() under the same name.
        AnalyticsAgent.onPageEnd("LogonActivity");
        AnalyticsAgent.onPause(this);
    }

    ///////////////////// 换肤//////////////////

    private void loadSkin() {
        SkinLoader.getInstance(this).loadSkin(DEX_PATH, new SkinLoadListener(this));
    }

    public void updateTheme() {

        // Needs SkinLoader to hold loaded resources. Names are looked up in the
        // com.beldalin.hdcskin package; getIdentifier returns 0 for a missing name, which
        // getDrawable or getColor then rejects with an exception.
        Resources resources = SkinLoader.getInstance(this).resources;

        // Only brand type 1 is themed; other brands keep the layout's own resources.
        if (uspf.getBrandType() == 1) {

            int imgId = resources.getIdentifier("pwd_hide", "drawable", "com.beldalin.hdcskin");
            Drawable img_hide = resources.getDrawable(imgId);
            img_visible.setImageDrawable(img_hide);

            int textColorId = resources.getIdentifier("red", "color", "com.beldalin.hdcskin");
            tv_forget_pwd.setTextColor(resources.getColor(textColorId));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (SkinLoader.getInstance(this).resources != null) {
        }

        AnalyticsAgent.onPageStart("LogonActivity");
        AnalyticsAgent.onResume(this);
    }

}
