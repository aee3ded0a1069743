/*
 * Lists the user's stored bank cards so one can be picked for a withdrawal, then moves on to the
 * next step. onCreate reads the card-list JSON from the per-user preferences and the pckAmt and
 * TransNo extras, and initBanksData inflates one row per card with the first row preselected. A
 * row counts as chosen when its img_isSelBks image is visible. doNextOrSmt takes the first such
 * row and sends that card either to AddBanksInfoActivity when its branch name is missing, or to
 * CheckHdbPwdYunfeiActivity for the password.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.bean.BsBanksBean;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.TitleBarBuilder;
import com.beldalin.ttsldriver.util.ToastUtils;

import com.analytics.agent.AnalyticsAgent;

import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 选择银行卡
 *
 */
public class ChooseBankCardActivity extends FinalActivity {

    //选择银行卡界面层次
    @ViewInject(id = R.id.lay_hasBks)
    LinearLayout hasBksLay;

    //我的银行卡集合对象
    List<BsBanksBean> bksLst = null;

    @ViewInject(id = R.id.lay_top)
    private LinearLayout topLay;

    @ViewInject(id = R.id.tv_type)
    private TextView typeTv;

    @ViewInject(id = R.id.tv_pckAmt)
    private TextView pckAmtTv;

    @ViewInject(id = R.id.tixian_lay)
    private LinearLayout tixian_lay;

    @ViewInject(id = R.id.tixian_tv)
    private TextView tixian_tv;

    @ViewInject(click = "doNextOrSmt", id = R.id.btn_next_submit)
    private Button nextOrSmtBtn;

    String token;

    /**
     * Raw JSON of the stored cards, read from the per-user preferences and parsed by
     * initBanksData.
     */
    String hasBks;

    AppPreferences uspf, uspf_telphone;

    private String pckAmt;

    /**
     * Only carried through to whichever activity doNextOrSmt starts next.
     */
    private String TransNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the layout whose ids the @ViewInject fields refer to. This must run before those
        // fields are used.
        setContentView(R.layout.select_banks);
        ActivityStack.getInstance().pushActivity(this);
        AnalyticsAgent.init(this);

        uspf = new AppPreferences(this);
        uspf_telphone = new AppPreferences(this, uspf.getPhoneNum());
        token = uspf_telphone.getLogonBean().getToken();

        // The card list lives in the per-user preferences keyed by the phone number, not in the
        // default ones.
        hasBks = uspf_telphone.getBsBanks();

        pckAmt = getIntent().getStringExtra("pckAmt");
        TransNo = getIntent().getStringExtra("TransNo");

        TitleBarBuilder titleBarBuilder = new TitleBarBuilder(this, "提现金额");
        topLay.addView(titleBarBuilder.createView(), titleBarBuilder.createLayoutParams());

        tixian_lay.setVisibility(View.VISIBLE);
        // The amount appears twice: in this banner, and in pckAmtTv, which doNextOrSmt reads back
        // when forwarding.
        tixian_tv.setText("提现金额：￥"+pckAmt);

        pckAmtTv.setText(pckAmt);
        initBanksData();
    }

    // 初始化银行卡数据
    public void initBanksData() {
        BsBanksBean bean = new BsBanksBean();
        // Rows are added in list order, so a row's child index in hasBksLay equals its index in
        // bksLst. doNextOrSmt relies on this.
        bksLst = bean.json2BeanLst(hasBks);
        int size = bksLst.size();
        for (int i = 0; i < size; i++) {
            View v = getLayoutInflater().inflate(R.layout.select_banks_item, null);
            TextView tv = (TextView) v.findViewById(R.id.tv_banksName);
            tv.setText(bksLst.get(i).getBankRname());
            TextView tv_inf = (TextView) v.findViewById(R.id.tv_banks_inf);
            // Each row carries its card's full JSON in tv_banks_inf.
            tv_inf.setText(bean.parse2json(bksLst.get(i)).toString());
            TextView tv1 = (TextView) v.findViewById(R.id.tv_subsBksNo);
            String bankNo = bksLst.get(i).getBankNo();
            // Shows only the last four characters, so bankNo must be at least four characters
            // long. For example, "6222020000001234" displays 1234.
            tv1.setText(bankNo.substring(bankNo.length() - 4));
            ImageView img = (ImageView) v.findViewById(R.id.img_isSelBks);
            TextView subBksLeft = (TextView) v.findViewById(R.id.tv_subBksLeft);
            TextView subBksRight = (TextView) v.findViewById(R.id.tv_subBksRight);
            // The first card starts selected: its check image is shown and its text is black,
            // while the other rows get item_color.
            if (i == 0) {
                img.setVisibility(View.VISIBLE);
                tv.setTextColor(getResources().getColor(R.color.black_text));
                subBksLeft.setTextColor(getResources().getColor(R.color.black_text));
                tv1.setTextColor(getResources().getColor(R.color.black_text));
                subBksRight.setTextColor(getResources().getColor(R.color.black_text));
            } else {
                tv.setTextColor(getResources().getColor(R.color.item_color));
                subBksLeft.setTextColor(getResources().getColor(R.color.item_color));
                tv1.setTextColor(getResources().getColor(R.color.item_color));
                subBksRight.setTextColor(getResources().getColor(R.color.item_color));
            }
            // The tag records the row's list index, and the select listener is given the row
            // itself.
            v.setTag(i);
            v.setOnClickListener(new BankCardSelectListener(this, v));
            hasBksLay.addView(v);
        }
    }

    /**
     * 按下了确定按钮，提交银行卡的有关信息
     *
     * @param v
     */
    public void doNextOrSmt(View v) {
        // 被选中的银行卡在Bundle传递过去
        int count = hasBksLay.getChildCount();
        if (count != 0) {
            String bksBundle = null;
            int idx = -1;
            // Stops at the first row with a visible check image. Its position is the card's index
            // in bksLst.
            for (int i = 0; i < count; i++) {
                View view = hasBksLay.getChildAt(i);
                ImageView splImg = (ImageView) view.findViewById(R.id.img_isSelBks);
                if (splImg.getVisibility() == View.VISIBLE) {// VISIBLE为可见状态
                    idx = i;
                    break;
                }
            }
            if (idx != -1 && bksLst != null) {
                BsBanksBean bean = bksLst.get(idx);
                bksBundle = bean.parse2json(bean).toString();
                String branchName = bean.getBranchName();
                // A branch name that is null, empty or the literal text "null" counts as missing.
                if(branchName == null || "".equals(branchName)|| "null".equals(branchName) || branchName.length() == 0){
                    Intent intent = new Intent(this, AddBanksInfoActivity.class);
                    // The card is sent under the key "banks" here, but under "selBank" on the
                    // password path.
                    intent.putExtra("banks", bksBundle);
                    intent.putExtra("type", typeTv.getText().toString());
                    intent.putExtra("pckAmt", pckAmtTv.getText().toString());
                    intent.putExtra("TransNo", TransNo);
                    // This activity is not finished on this path, so the user can return to the
                    // card list.
                    startActivity(intent);
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("selBank", bksBundle);
                    intent.putExtra("type", typeTv.getText().toString());
                    intent.putExtra("pckAmt", pckAmtTv.getText().toString());
                    intent.putExtra("TransNo", TransNo);
                    intent.setClass(this, CheckHdbPwdYunfeiActivity.class);
                    startActivity(intent);
                    // Finished after starting the password screen, so going back skips the card
                    // list.
                    finish();
                }
            } else {
                ToastUtils.show("请选择要提现到的银行卡");
            }
        } else {
            ToastUtils.show("请选择要提现到的银行卡");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Analytics use the page name PckRedSelBanksActivity, matching the one in onResume.
        AnalyticsAgent.onPageEnd("PckRedSelBanksActivity");
        AnalyticsAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsAgent.onPageStart("PckRedSelBanksActivity");
        AnalyticsAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().removeActivity(this);
    }
}
