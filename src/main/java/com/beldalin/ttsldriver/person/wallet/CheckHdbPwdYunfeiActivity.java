/*
 * Collects a six-digit wallet password to withdraw freight for one waybill and submits it with the
 * card, the amount and the waybill number. ChooseBankCardActivity opens it with the selBank, type,
 * pckAmt and TransNo extras once the chosen card has a branch name. initViews masks six
 * single-character boxes and attaches a PasswordKeyboard. The counter pwd_1 decides which box the
 * next digit or delete touches. The sixth digit triggers an OrderCashOutTask built from the joined
 * boxes.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.os.Bundle;
import android.os.Handler;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.dialog.PasswordKeyboard;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.TitleBarBuilder;
import com.beldalin.ttsldriver.util.ToastUtils;

import com.analytics.agent.AnalyticsAgent;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 输入钱包密码提现运费
 *
 */
public class CheckHdbPwdYunfeiActivity extends FinalActivity {

    @ViewInject(id = R.id.lay_top)
    private LinearLayout topLay;

    @ViewInject(id = R.id.tv_type)
    private TextView typeTv;

    @ViewInject(id = R.id.tv_pckAmt)
    private TextView pckAmtTv;

    /**
     * Built in initViews, so the click handler and clearPwd depend on onCreate having run.
     */
    PasswordKeyboard pwdWin;

    /**
     * Count of filled boxes, kept between 0 and 6. Value n means the next digit goes into box n+1.
     */
    private int pwd_1 = 0;

    String token;

    @ViewInject(click = "openPwdDialog", id = R.id.lay_pwd)
    LinearLayout pwdLay;
    @ViewInject(id = R.id.tv_pwdIndex1)
    private TextView pwdIndex1Tv;
    @ViewInject(id = R.id.tv_pwdIndex2)
    private TextView pwdIndex2Tv;
    @ViewInject(id = R.id.tv_pwdIndex3)
    private TextView pwdIndex3Tv;
    @ViewInject(id = R.id.tv_pwdIndex4)
    private TextView pwdIndex4Tv;
    @ViewInject(id = R.id.tv_pwdIndex5)
    private TextView pwdIndex5Tv;
    @ViewInject(id = R.id.tv_pwdIndex6)
    private TextView pwdIndex6Tv;


    /**
     * The phone number from the default preferences names the per-user preferences from which the
     * token is read.
     */
    AppPreferences uspf,uspf_telphone;
    /**
     * 提现单据类型
     */
    private String type;

    /**
     * 提现金额
     */
    private String pckAmt;

    /**
     * 被提现的银行卡
     */
    private String selBank;

    /**
     * 运单号
     */
    private String TransNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the injected views are used in the steps below.
        setContentView(R.layout.chk_hdb_pwd);
        ActivityStack.getInstance().pushActivity(this);
        AnalyticsAgent.init(this);

        uspf = new AppPreferences(this);
        uspf_telphone = new AppPreferences(this, uspf.getPhoneNum());
        token = uspf_telphone.getLogonBean().getToken();

        TitleBarBuilder titleBarBuilder = new TitleBarBuilder(this, "钱包密码");
        topLay.addView(titleBarBuilder.createView(), titleBarBuilder.createLayoutParams());

        initBunldData();
        initViews();
    }

    // 初始化Bundle数据
    public void initBunldData() {
        // Extras not supplied arrive as null. In that case the TextViews show nothing and
        // OrderCashOutTask receives null.
        type = getIntent().getStringExtra("type");
        pckAmt = getIntent().getStringExtra("pckAmt");
        selBank = getIntent().getStringExtra("selBank");
        TransNo = getIntent().getStringExtra("TransNo");
        typeTv.setText(type);
        pckAmtTv.setText(pckAmt);

    }

    // 初始化界面控件
    public void initViews() {
        /**
         * 密码位以掩码显示
         */
        pwdIndex1Tv.setTransformationMethod(PasswordTransformationMethod.getInstance());
        pwdIndex2Tv.setTransformationMethod(PasswordTransformationMethod.getInstance());
        pwdIndex3Tv.setTransformationMethod(PasswordTransformationMethod.getInstance());
        pwdIndex4Tv.setTransformationMethod(PasswordTransformationMethod.getInstance());
        pwdIndex5Tv.setTransformationMethod(PasswordTransformationMethod.getInstance());
        pwdIndex6Tv.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // The listener and the delayed runnable are constructed around this activity.
        pwdWin = new PasswordKeyboard(CheckHdbPwdYunfeiActivity.this);
        pwdWin.setListener(new CheckHdbPwdYunfeiKeyListener(CheckHdbPwdYunfeiActivity.this));

        // The keyboard appears immediately, and a second runnable follows 200 ms later through a
        // main-looper Handler.
        pwdWin.showKeyboard();
        // 延时显示
        new Handler().postDelayed(new CheckHdbPwdYunfeiShowRunnable(CheckHdbPwdYunfeiActivity.this), 200);
    }

    /**
     * 按下了文字键，赋值到相应的位置后
     */
    public void setPwdNum(String num) {
        if (pwd_1 >= 0 && pwd_1 <= 5) {
            // Uses the value before the increment. For example, a fifth digit with pwd_1 = 4 fills
            // box 5 and leaves pwd_1 = 5.
            switch (pwd_1++) {
                case 0:
                    pwdIndex1Tv.setText(num);
                    break;
                case 1:
                    pwdIndex2Tv.setText(num);
                    break;
                case 2:
                    pwdIndex3Tv.setText(num);
                    break;
                case 3:
                    pwdIndex4Tv.setText(num);
                    break;
                case 4:
                    pwdIndex5Tv.setText(num);
                    break;
                case 5:
                    pwdIndex6Tv.setText(num);
                    // pwd_1 has reached 6 here. The early return on an empty result skips the
                    // dismiss that follows.
                    String pwd = getPassword();
                    if ("".equals(pwd)) {
                        ToastUtils.show("请输入提现密码");
                        return;
                    }
                    // Sends the waybill number along with the card, password and amount, as soon
                    // as the sixth digit is entered.
                    new OrderCashOutTask(this, selBank, pwd, pckAmt,TransNo).submit();
                    break;
            }
        }
        // All six boxes are filled, so the keyboard is closed. Later digits reach only this check.
        if (pwd_1 >= 6) {
            pwdWin.dismiss();
        }
    }

    /**
     * 按下了删除键后
     */
    public void delPwdNum() {
        // Decrements and clamps to 0..5, then blanks the box at the resulting index. After three
        // digits pwd_1 goes 3→2 and box 3 is cleared. At 0 it remains 0.
        pwd_1--;
        if (pwd_1 > 5)
            pwd_1 = 5;
        if (pwd_1 < 0)
            pwd_1 = 0;
        switch (pwd_1) {
            case 0:
                pwdIndex1Tv.setText("");
                break;
            case 1:
                pwdIndex2Tv.setText("");
                break;
            case 2:
                pwdIndex3Tv.setText("");
                break;
            case 3:
                pwdIndex4Tv.setText("");
                break;
            case 4:
                pwdIndex5Tv.setText("");
                break;
            case 5:
                pwdIndex6Tv.setText("");
                break;
        }
    }

    /**
     * 显示控件
     *
     * @param v
     */
    public void openPwdDialog(View v) {
        // Target of the click attribute on lay_pwd. It shows the keyboard again and leaves the
        // current digits in place.
        pwdWin.showAt(pwdLay);
    }

    /**
     * 销毁密码，重新输入
     */
    public void clearPwd() {
        // Resets the counter together with all six boxes, so the invariant that boxes 1..pwd_1
        // hold digits keeps holding.
        pwd_1 = 0;
        pwdIndex1Tv.setText("");
        pwdIndex2Tv.setText("");
        pwdIndex3Tv.setText("");
        pwdIndex4Tv.setText("");
        pwdIndex5Tv.setText("");
        pwdIndex6Tv.setText("");
        pwdWin.showAt(pwdLay);
    }

    /**
     * 重新组合出密码串
     *
     * @return
     */
    public String getPassword() {
        // Concatenates the six box texts in box order. The mask applies only to display, so the
        // actual digits are read.
        StringBuffer buffer = new StringBuffer();
        buffer.append(pwdIndex1Tv.getText().toString())
                .append(pwdIndex2Tv.getText().toString()).append(pwdIndex3Tv.getText().toString())
                .append(pwdIndex4Tv.getText().toString()).append(pwdIndex5Tv.getText().toString())
                .append(pwdIndex6Tv.getText().toString());
        return buffer.toString();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page name used for analytics, which must match the one in onResume.
        AnalyticsAgent.onPageEnd("CheckHdbPwdYunfeiActivity");
        AnalyticsAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsAgent.onPageStart("CheckHdbPwdYunfeiActivity");
        AnalyticsAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the pushActivity call in onCreate.
        ActivityStack.getInstance().removeActivity(this);
    }
}
