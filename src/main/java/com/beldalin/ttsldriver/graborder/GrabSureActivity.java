/*
 * Confirms grabbing the order whose id arrives in the "goodid" extra, posting it with a service
 * type dtp of 0 or 1. The radio group picks dtp, with the starting choice taken from the logged-in
 * user's dtp. When dtp is 1, the plate number, driver name and phone must pass checks before the
 * request is sent; when it is 0, the request is sent without checks. The plate is built from two
 * picks made in SelectProvinceActivity (type 0, then type 1) plus the typed remainder.
 */
package com.beldalin.ttsldriver.graborder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.logon.SelectProvinceActivity;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.LogUtils;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

public class GrabSureActivity extends FinalActivity{

    @ViewInject(id = R.id.et_driver_name)
    private EditText et_driver_name;
    @ViewInject(id = R.id.et_driver_number)
    private EditText et_driver_number;
    private String goodid;
    private String suburl = UrlBean.getBaseUrl()
            + "/AppV48/ConfirmGrabRequirement";

    private AppPreferences uspf;
    private AppPreferences uspf_telphone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(android.R.id.title).setVisibility(View.GONE);
        setContentView(R.layout.activity_grabsure);
        ActivityStack.getInstance().pushActivity(this);
        goodid = getIntent().getStringExtra("goodid");
        uspf = new AppPreferences(this);
        uspf_telphone = new AppPreferences(GrabSureActivity.this, uspf.getPhoneNum());
        btn_cancle.setText("取消");
        btn_submit.setText("确认抢单");

        // The listener is attached before check() so that the first selection also passes through
        // it.
        radio_group.setOnCheckedChangeListener(new ServiceTypeListener(this));
        // A logon dtp of 2 starts the form on radioother with dtp 1; any other value starts on
        // radiome with dtp 0.
        if (uspf_telphone.getLogonBean().getDtp() == 2) {
            dtp=1;
            radio_group.check(R.id.radioother);
        } else {
            dtp=0;
            radio_group.check(R.id.radiome);
        }

    }

    @ViewInject(click = "choosereg", id = R.id.linear_car_brand)
    private LinearLayout linear_car_brand;
    @ViewInject(id = R.id.tv_activity_user_profile_plate_number)
    private EditText etPlateNumber;
    @ViewInject(id = R.id.btn_activity_user_reg)
    private Button btnReg;
    @ViewInject(id = R.id.btn_activity_user_word)
    private Button btnWord;

    public void choosereg(View v) {
        Intent intent = new Intent(this, SelectProvinceActivity.class).putExtra("type", 0);
        startActivityForResult(intent, 0);
    }

    @ViewInject(id = R.id.radio_group)
    private RadioGroup radio_group;
    @ViewInject(id = R.id.content_lay)
    LinearLayout content_lay;
    int dtp = 0;
    @ViewInject(click = "cancleClick", id = R.id.btn_cancle)
    private Button btn_cancle;
    @ViewInject(click = "sureClick", id = R.id.btn_submit)
    private Button btn_submit;

    public void cancleClick(View btn){
        onBackPressed();
    }
    public void sureClick(View btn){
        // The plate is the first pick, then the second pick, then the typed text. For example, "X"
        // + "A" + "12345" is 7 characters and passes the length check, and the single-space
        // placeholder set after the first pick also counts toward that length.
        String platenumber = btnReg.getText().toString() + btnWord.getText().toString() + etPlateNumber.getText().toString();
        // The checks run in order, and the first failing one shows a toast and returns. Each check
        // also requires dtp == 1, so with dtp 0 every branch is skipped and the request goes out
        // as the fields stand.
        if (StringUtils.isEmptyOrNull(platenumber) && dtp == 1) {
            ToastUtils.show("承运车牌未填写！");
            return;
        } else if (platenumber.length() < 7 && dtp == 1) {
            ToastUtils.show("承运车牌输入有误！");
            return;
        }
        else if (StringUtils.isEmptyOrNull(et_driver_name.getText().toString()) && dtp == 1) {
            ToastUtils.show("司机姓名未填写！");
            return;
        }
        else if (StringUtils.isEmptyOrNull(et_driver_number.getText().toString()) && dtp == 1) {
            ToastUtils.show("手机号码未填写！");
            return;
        } else if (!StringUtils.isMobileNumber(et_driver_number.getText().toString()) && dtp == 1) {
            ToastUtils.show("手机号格式不正确！");
            return;
        }else {
            //抢单接口调用
            //创建FinalHttp
            FinalHttp http = new FinalHttp();
            AjaxParams params = RequestParamsFactory.createParams(this);
            params.put("id", "" + goodid);// 货源id
            params.put("dtp", "" + dtp);
            params.put("vno", platenumber);
            params.put("fdnm", et_driver_name.getText().toString());
            params.put("fdp", et_driver_number.getText().toString());

            http.post(suburl, params, new GrabSureHttpCallback(this));
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.printOut("theresult哈哈哈哈-->>", resultCode + "===" + requestCode);
        // A return from request code 4 closes this screen whatever its result code.
        if (requestCode == TO_CURR) {
            finish();
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    String regTel = data.getStringExtra("RegTag");
                    btnReg.setText(regTel);
                    // Clears the second part with a space, then opens the second picker (type 1)
                    // right away, so choosing a plate takes two screens in a row.
                    btnWord.setText(" ");
                    startActivityForResult(new Intent(GrabSureActivity.this, SelectProvinceActivity.class).putExtra("type", 1), 1);
                    break;
                case 1:
                    regTel = data.getStringExtra("RegTag");
                    btnWord.setText(regTel);
                    break;
                default:
                    break;
            }
        }
    }

    public void back(View v) {
        onBackPressed();
    }

    private static final int TO_CURR = 4;
}
