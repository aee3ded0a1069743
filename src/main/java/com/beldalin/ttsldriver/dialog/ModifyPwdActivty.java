/*
 * Lets the user change the login password. The old password is checked against the locally saved
 * one when its field loses focus. On confirm, MD5 hashes of the old and new passwords go to the
 * UpdatePwd endpoint. On success the new plain password is stored in preferences and the screen
 * closes. Views are bound by FinalActivity annotations, whose click attributes route the
 * visibility icons to onCheck and the bottom buttons to onCancle and onSubmit. dealRetData
 * interprets the JSON reply and may hand an auth error to AuthDialogHelper. The activity registers
 * with ActivityStack in onCreate and removes itself in onDestroy.
 */
package com.beldalin.ttsldriver.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.analytics.agent.AnalyticsAgent;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.Md5Util;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.TitleBarBuilder;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

/**
 * 修改登录密码的对话框
 */
public class ModifyPwdActivty extends FinalActivity implements View.OnFocusChangeListener {
    @ViewInject(id = R.id.tv_oldpwd)
    TextView tv_oldpwd;
    @ViewInject(id = R.id.et_oldpwd)
    EditText et_oldpwd;
    /**
     * Both visibility icons share onCheck, which tells them apart by view id.
     */
    @ViewInject(click = "onCheck", id = R.id.img_visible1)
    ImageView img_visible1;
    @ViewInject(id = R.id.tv_newpwd)
    TextView tv_newpwd;
    @ViewInject(id = R.id.et_newpwd)
    EditText et_newpwd;
    @ViewInject(click = "onCheck", id=R.id.img_visible2)
    ImageView img_visible2;
    @ViewInject(id=R.id.tv_pwd_error)
    TextView tv_pwd_error;
    @ViewInject(id=R.id.lay_pwd_error)
    LinearLayout lay_pwd_error;
    //自定义布局
    @ViewInject(id=R.id.lay_top)
    LinearLayout lay_top;
    /**
     * Hidden in onCreate; the center and right buttons serve as cancel and confirm.
     */
    @ViewInject(id = R.id.btn_left)
    Button btn_left;
    @ViewInject(click = "onCancle", id = R.id.btn_center)
    Button btn_center;
    @ViewInject(click = "onSubmit", id = R.id.btn_right)
    Button btn_right;

    private Activity context;
    /**
     * 修改密码的URL
     */
    private String urlPrex=UrlBean.getUrlPrex()+"/UpdatePwd";

    /**
     * Holds the loading dialog shown while the update request runs.
     */
    Dialog dialog;


    /**
     * 配置文件
     */
    AppPreferences userPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //添加Activity到堆栈
        ActivityStack.getInstance().pushActivity(this);
        AnalyticsAgent.init(this);
        setContentView(R.layout.modifypwd);
        context = this;

        btn_left.setVisibility(View.INVISIBLE);
        btn_center.setBackgroundResource(R.drawable.btn_exit_red);
        btn_center.setText(getString(R.string.str_btn_cancle));

        // Starts disabled; PwdFieldsWatcher instances are attached to both fields in init.
        btn_right.setEnabled(false);
        btn_right.setText(getString(R.string.str_btn_confirm));

        TitleBarBuilder bulder=new TitleBarBuilder(this,"修改密码");
        lay_top.addView(bulder.createView(), bulder.createLayoutParams());

        // init depends on context, which is assigned above.
        init();
    }

    private void init() {
        userPrefs= new AppPreferences(context);
        et_oldpwd.setOnFocusChangeListener(this);
        //保持两个输入框对齐
        AppHelper.alignPaddingToWidth(tv_newpwd,et_newpwd);
        // The new-password row is aligned at once, while the old-password row is handled from a
        // global layout callback.
        tv_oldpwd.getViewTreeObserver().addOnGlobalLayoutListener(new OldPwdPaddingLayoutListener(this));

        //原来密码和新密码输入框监听
        et_oldpwd.addTextChangedListener(new PwdFieldsWatcher(this));
        et_newpwd.addTextChangedListener(new PwdFieldsWatcher(this));
    }

    /**
     * 原输入框监听
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only the old-password field registers this listener, so it is the only case handled.
        switch (view.getId()){
            case R.id.et_oldpwd:
                if(hasFocus){
                    // Gaining focus only moves the cursor; the password check runs when focus is
                    // lost.
                    AppHelper.moveCursorToEnd(et_oldpwd);
                }else {
                    String oldpwd=et_oldpwd.getText().toString();
                    // The error text shows only for a nonempty entry that differs from the saved
                    // password; an empty field hides it.
                    if(!StringUtils.isEmptyOrNull(oldpwd)){
                        //对比密码是否正确
                        if(!userPrefs.getPwd().equals(oldpwd)){
                            //显示密码错误提示
                            tv_pwd_error.setVisibility(View.VISIBLE);
                        }else {
                            tv_pwd_error.setVisibility(View.INVISIBLE);
                        }
                    }else {
                        tv_pwd_error.setVisibility(View.INVISIBLE);
                    }
                }
        }
    }

    public void onSubmit(View view) {
        String oldpwd = et_oldpwd.getText().toString().trim();
        String newpwd = et_newpwd.getText().toString().trim();
        // Length is measured after trimming: "12345" (5 chars) and any 17-character entry are
        // rejected with a toast, while "123456" passes. The old password is not checked here.
        if (newpwd.length() < 6|| newpwd.length() > 16) {
            ToastUtils.show("请输入6~16位新密码");
            return;
        }

        AjaxParams params = RequestParamsFactory.createParams(this);
        // Only MD5 hashes of the trimmed passwords are sent, under opwd and npwd, alongside the
        // common parameters from RequestParamsFactory.
        params.put("opwd", Md5Util.md5(oldpwd));
        params.put("npwd", Md5Util.md5(newpwd));
        dialog = DialogUtils.createLoadingDialog(context, "正在修改,请稍候",true);
        dialog.show();
        FinalHttp fhp = new FinalHttp();
        // Each submit uses a new FinalHttp client, and PwdSaveCallback handles the reply.
        fhp.post(urlPrex, params, new PwdSaveCallback(this));
    }

    //按钮的点击事件
    public void onCheck(View v) {
        if(v.getId()==R.id.img_visible1){
            // The current transformation decides the toggle: plain text switches back to masked
            // with the hide icon, and anything else, including the initial masked state, switches
            // to plain with the show icon.
            if (et_oldpwd.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                img_visible1.setImageResource(R.mipmap.pwd_hide);
                et_oldpwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                img_visible1.setImageResource(R.mipmap.pwd_show);
                et_oldpwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            AppHelper.moveCursorToEnd(et_oldpwd);
        }

        // Same toggle for the new-password field; one click matches only one of the two ids.
        if(v.getId()==R.id.img_visible2){
            if(et_newpwd.getTransformationMethod()==HideReturnsTransformationMethod.getInstance()){
                img_visible2.setImageResource(R.mipmap.pwd_hide);
                et_newpwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }else {
                img_visible2.setImageResource(R.mipmap.pwd_show);
                et_newpwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            AppHelper.moveCursorToEnd(et_newpwd);
        }
    }

    // 对服务器返回的数据做处理
    final void dealRetData(String str) {
        try {
            JSONObject retobj = JSON.parseObject(str);
            // Reply field s selects the outcome: "1" means success, "2" an account-status problem
            // passed on with the auth field, and anything else shows message m as a toast.
            if ("1".equals(retobj.getString("s"))) {
                // 保存新密码
                userPrefs.setPwd(et_newpwd.getText().toString().trim());
                ToastUtils.show(retobj.getString("m"));
                finish();
            }else if("2".equals(retobj.getString("s"))){
                //处理账号状态异常
                AuthDialogHelper.handleAuthStatus(context, retobj.getString("auth"));
            }else {
                ToastUtils.show(retobj.getString("m"));
            }
        } catch (JSONException e) {
            // A reply that fails to parse is only logged under tag msg; no toast appears and the
            // screen stays open.
            Log.e("msg", e.getMessage());
        }
    }

    public void onCancle(View v) {
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name ModifyPwdDialog is reported as started in onResume and ended here.
        AnalyticsAgent.onPageEnd("ModifyPwdDialog");
        AnalyticsAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsAgent.onPageStart("ModifyPwdDialog");
        AnalyticsAgent.onResume(this);
    }

    /**
     * Just "finish"ing an Activity may be considered a subset of only closing it. If your Activity
     * has a thread running in the background or keeps any other resources that should be
     * released, those have to be freed during onDestroy().
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //从Activity堆栈中移除
        ActivityStack.getInstance().removeActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 在点击的是返回键才会关闭页面
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back finishes the screen, and the key event is then still passed to the superclass.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
