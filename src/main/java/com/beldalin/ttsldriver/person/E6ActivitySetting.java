/*
 * Shows the driver settings screen and saves each choice to AppPreferences as soon as it changes.
 * initData reads the shared preferences and a per-phone-number preference set. From them it puts
 * the voice and vibrate checkboxes, the self-start and bill-push toggle images, the
 * login-dependent rows and the version label into their saved state, and only then are the
 * checkbox listeners attached. Checkbox changes and the self-start toggle save new values at once.
 * Changing bill push goes through switchPushBill, which posts to the UpdateAppStatus endpoint and
 * hands the requested status to BillSwitchCallback. The other rows open the account, feedback and
 * about screens or a logoff confirmation.
 */
package com.beldalin.ttsldriver.person;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.dialog.MessageDialog;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.TitleBarBuilder;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

public class E6ActivitySetting extends FinalActivity implements CompoundButton.OnCheckedChangeListener {
    @ViewInject(id = R.id.cb_person_setting_prompt_voice)
    CheckBox mCbVoice;
    @ViewInject(id = R.id.cb_person_setting_prompt_vibrate)
    CheckBox mCbVibrate;
    @ViewInject(id = R.id.rl_person_setting_bill)
    RelativeLayout mRlBill;
    /**
     * Loading dialog shown by switchPushBill; it is kept as a field, and BillSwitchCallback
     * receives this activity.
     */
    Dialog dialog;
    /**
     * Holds whichever confirmation dialog was built last, by onClickBill or onExitApp; the local
     * TitleBarBuilder named builder in onCreate shadows this field.
     */
    MessageDialog builder;
    /**
     * The click attribute names a handler method by its string name, so renaming onClickAcc or any
     * other handler named in these annotations breaks the binding without a compile error.
     */
    @ViewInject(click = "onClickAcc", id = R.id.rl_person_setting_acc)
    RelativeLayout mRlAcc;
    @ViewInject(click = "onClickSuggest", id = R.id.rl_person_setting_suggest)
    RelativeLayout mRlSuggest;
    @ViewInject(click = "onClickAbout", id = R.id.rl_person_setting_about)
    RelativeLayout mRlAbout;
    @ViewInject(click = "onClickBill", id = R.id.img_person_setting_prompt_bill)
    ImageView mImgViBill;
    @ViewInject(click = "onExitApp", id = R.id.rl_person_setting_logoff)
    RelativeLayout rlExitApp;//退出当前账号
    @ViewInject(id = R.id.tv_person_version)
    TextView tv_person_version;
    @ViewInject(id = R.id.lay_top)
    LinearLayout lay_top;
    @ViewInject(click = "onClickSelfstart", id = R.id.img_person_setting_selfstart)
    ImageView selfstartImage;//开机自启动设置
    @ViewInject(id = R.id.rl_person_setting_selfstart)
    RelativeLayout selfstartLay;

    /**
     * Preferences scoped by the logged-in phone number, created in initData from
     * uspf.getPhoneNum(); they hold the self-start flag, the bill push flag and the login bean.
     */
    AppPreferences uspf_telphone;

    private Vibrator vib;
    Activity mContext;
    private AppPreferences uspf;
    //接单推送接口
    private String urlPrex = UrlBean.getUrlPrex() + "/UpdateAppStatus";
    /**
     * Mirrors the stored self-start value, 0 for off and 1 for on; any other stored value leaves
     * the image as laid out and makes taps do nothing.
     */
    private int startSelf = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e6_activity_setting);
        AnalyticsAgent.init(this);
        ActivityStack.getInstance().pushActivity(this);
        mContext = this;
        //获取系统震动服务
        vib = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        TitleBarBuilder builder = new TitleBarBuilder(this, "设置");
        lay_top.addView(builder.createView(), builder.createLayoutParams());
        // initData must run before the listeners are set, because its setChecked calls would
        // otherwise save the same values back, show toasts and vibrate every time the screen
        // opens.
        initData();
        mCbVoice.setOnCheckedChangeListener(this);
        mCbVibrate.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the pushActivity call in onCreate.
        ActivityStack.getInstance().removeActivity(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each change saves "1" or "0" as a string; initData treats only "1" as checked, so any
        // other stored value shows as unchecked.
        switch (buttonView.getId()) {
            case R.id.cb_person_setting_prompt_voice:
                if (isChecked) {
                    uspf.setHasSound("1");
                    ToastUtils.show("语音提示开启");
                } else {
                    uspf.setHasSound("0");
                    ToastUtils.show("语音提示关闭");
                }
                break;
            case R.id.cb_person_setting_prompt_vibrate:
                if (isChecked) {
                    uspf.setHasVibrate("1");
                    // Turning vibrate on also vibrates for 500 ms as a sample of the alert.
                    vib.vibrate(500);
                    ToastUtils.show("震动提示开启");
                } else {
                    uspf.setHasVibrate("0");
                    ToastUtils.show("震动提示关闭");
                }
                break;

            default:
                break;
        }
    }

    public void onClickBill(View view) {
        // The tag holds the drawable id currently shown, which initData sets; if there is no tag,
        // the tap is ignored.
        if (mImgViBill.getTag() == null) {
            return;
        }
        switch ((int) mImgViBill.getTag()) {
            case R.mipmap.toggle_off:
                switchPushBill(2);
                break;
            // Turning push off asks first; the submit and cancel listeners decide what follows,
            // and nothing here changes the tag or the image.
            case R.mipmap.toggle_on://开启状态,需要提醒

                builder = new MessageDialog(mContext, "关闭运单推送", "您将无法收到运单信息提醒，很可能错过接单哦！", "坚持关闭", "取消");
                builder.setSubmitCallback(new BillPushOffListener(E6ActivitySetting.this));
                builder.setCancelCallback(new BillSwitchCancelListener(E6ActivitySetting.this));
                builder.show();
                break;

            default:
                break;
        }
    }

    /**
     * 开机自启动点击事件
     *
     * @param view
     */
    public void onClickSelfstart(View view) {

        // Flips 0 to 1 or 1 to 0, updating the image, the per-phone preference and this field
        // together so that the next tap sees the new state.
        if (startSelf == 0) {
            selfstartImage.setImageResource(R.mipmap.toggle_on);
            //保存状态
            uspf_telphone.setStartSelf(1);
            startSelf = 1;
        } else if (startSelf == 1) {
            selfstartImage.setImageResource(R.mipmap.toggle_off);
            //保存状态
            uspf_telphone.setStartSelf(0);
            startSelf = 0;
        }
    }

    private void initData() {
        // uspf must exist first, because the per-phone preferences are keyed by the phone number
        // it stores.
        uspf = new AppPreferences(this);
        uspf_telphone = new AppPreferences(this, uspf.getPhoneNum());

        startSelf = uspf_telphone.getStartSelf();

        //初始化开机自启动状态
        if (startSelf == 0) {
            selfstartImage.setImageResource(R.mipmap.toggle_off);
        } else if (startSelf == 1) {
            selfstartImage.setImageResource(R.mipmap.toggle_on);
        }

        if ("1".equals(uspf.getHasSound())) {
            mCbVoice.setChecked(true);
        } else {
            mCbVoice.setChecked(false);
        }
        if ("1".equals(uspf.getHasVibrate())) {
            mCbVibrate.setChecked(true);
        } else {
            mCbVibrate.setChecked(false);
        }
        if (uspf_telphone.getPushBill()) {
            mImgViBill.setTag(R.mipmap.toggle_on);
            mImgViBill.setImageResource(R.mipmap.toggle_on);
        } else {
            mImgViBill.setTag(R.mipmap.toggle_off);
            mImgViBill.setImageResource(R.mipmap.toggle_off);
        }
        // A stored token equal to this fixed literal counts as not logged in: logoff is hidden and
        // the account and bill rows are disabled.
        if ("XXXXXXXXXXXXXXXX".equals(uspf_telphone.getLogonBean().getToken())) {//未登录状态
            rlExitApp.setVisibility(View.GONE);
            mRlAcc.setEnabled(false);
            mRlBill.setEnabled(false);
        } else {
            mRlAcc.setEnabled(true);
            mRlBill.setEnabled(true);
        }

        // A newer version code saved in preferences, for example 12 against an installed 11, turns
        // the label red and shows the new version name; otherwise the installed version name is
        // shown.
        if (uspf.getNewVersionCode() > AppHelper.getVersionCode(mContext)) {
            tv_person_version.setTextColor(getResources().getColor(R.color.red_text));
            tv_person_version.setText("新版本V" + uspf.getNewVersionName());
        } else {
            tv_person_version.setTextColor(getResources().getColor(R.color.item_color));
            tv_person_version.setText("V" + AppHelper.getVersionName(mContext));
        }
    }

    public void onClickAcc(View view) {
        AppHelper.disableClickBriefly(view);
        Intent intent = new Intent();
        intent.setClass(this, UserAccActivity.class);
        startActivity(intent);
    }

    public void onClickAbout(View view) {
        AppHelper.disableClickBriefly(view);
        Intent intent = new Intent(mContext, E6ActivityAbout.class);
        startActivity(intent);
    }

    public void onClickSuggest(View view) {
        AppHelper.disableClickBriefly(view);
        Intent intent = new Intent(this, FeedBackActivity.class);
        startActivity(intent);
    }

    public void onExitApp(View view) {
        AppHelper.disableClickBriefly(view);
        // Only a submit callback is set here, unlike the bill-off dialog, which also sets a cancel
        // callback.
        builder = new MessageDialog(mContext, this.getString(R.string.str_person_log_off), this.getString(R.string.msg_dlg_exit_app), this.getString(R.string.exit), this.getString(R.string.cancel));
        builder.setSubmitCallback(new LogoutSubmitListener(E6ActivitySetting.this));
        builder.show();
    }


    public void switchPushBill(final int status) {
        AjaxParams param = RequestParamsFactory.createParams(this);
        param.put("sta", String.valueOf(status));
        // Status 0 shows the closing message, and any other value, including the 2 that
        // onClickBill sends, shows the opening message.
        String loadTip = status == 0 ? "正在关闭,请稍候" : "正在开启,请稍候";
        dialog = DialogUtils.createLoadingDialog(mContext, loadTip, true);
        dialog.show();
        FinalHttp finalHttp = new FinalHttp();
        // The callback receives this activity and the requested status.
        finalHttp.post(urlPrex, param, new BillSwitchCallback(E6ActivitySetting.this, status));
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsAgent.onPageEnd("E6ActivitySetting");
        AnalyticsAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsAgent.onPageStart("E6ActivitySetting");
        AnalyticsAgent.onResume(this);
    }


}
