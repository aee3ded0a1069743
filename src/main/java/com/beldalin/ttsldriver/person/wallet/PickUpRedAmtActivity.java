/*
 * Screen where the user enters how much of the red packet balance to withdraw. onCreate builds the
 * title bar and reads the token and minimum amount from preferences, then initData shows the
 * balance passed in the "amt" extra. The next button checks the entry against that balance and
 * forwards it as "pckAmt" with type "1", to card binding when no cards are stored and to card
 * selection otherwise, finishing this screen.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.TitleBarBuilder;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 红包提现金额输入画面
 */
public class PickUpRedAmtActivity extends FinalActivity {
    //头部区域视图
    @ViewInject(id = R.id.lay_top)
    private LinearLayout topLay;
    // 红包余额
    @ViewInject(id = R.id.tv_red_balance)
    private TextView redBanlanceTv;
    //提现金额 输入框
    @ViewInject(id = R.id.et_pick_amt)
    EditText pickAmtEt;
    //提现金额 下一步按钮
    @ViewInject(id = R.id.btn_next, click = "pickAmtNext")
    Button nextBtn;
    // 应用缓存工具
    AppPreferences uspf;
    // 应用缓存工具
    AppPreferences uspf_telphone;
    // 用户令牌
    String token;
    /*最小提现金额*/
    @ViewInject(id = R.id.tv_minLimitAmt)
    private TextView minLimitAmtTv;
    //最小限额
    float minLimitAmt =  0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pick_red_amt);
        ActivityStack.getInstance().pushActivity(this);
        AnalyticsAgent.init(this);
        TitleBarBuilder titleBuilder = new TitleBarBuilder(this,"红包提现");
        View titleBar = titleBuilder.createView();
        topLay.addView(titleBar, titleBuilder.createLayoutParams());
        //获取userId和用户token值
        uspf = new AppPreferences(this);
        // The second preferences store is keyed by the stored phone number, so logon data and bank
        // cards are read per phone.
        uspf_telphone = new AppPreferences(this,uspf.getPhoneNum());
        token = uspf_telphone.getLogonBean().getToken();
        //获取最小提现额度
        minLimitAmt = uspf.getLimitMinAmt();
        initData();
    }
    /**加载需要展示的数据*/
    public void initData(){
        Intent it = getIntent();
        String amt = it.getStringExtra("amt");
        // The balance is shown with a leading ￥, which pickAmtNext strips again to read the number
        // back.
        redBanlanceTv.setText("￥"+amt);
        // The text watcher receives this activity so it can reach the amount field and its views.
        pickAmtEt.addTextChangedListener(new PickRedAmtWatcher(PickUpRedAmtActivity.this));
        // The cast truncates, so a limit of 10.5 is shown as "少于10元".
        minLimitAmtTv.setText("少于"+(int)minLimitAmt+"元");
    }
    /**提现金额下一步操作*/
    public void pickAmtNext(View v){
        //红包余额
        String balanceStr = redBanlanceTv.getText().toString().replace("￥","");
        //提现金额
        String pickAmt = pickAmtEt.getText().toString();
        // An entry is accepted only if it is not empty, not a lone dot and at least 0.01; for
        // example, "0.005" falls through to the prompt at the end.
        if(!"".equals(pickAmt) && !".".equals(pickAmt) && !(Double.valueOf(pickAmt) < 0.01)){
            // The entry is compared with the balance read back from the text view, so "50" against
            // "￥30.00" shows the too-large message.
            if(Double.valueOf(pickAmt) > Double.valueOf(balanceStr)){
                ToastUtils.show("您输入的金额不能大于红包余额");
            }else{
                try {
                    //获取是否绑定银行卡
                    String banksStr = uspf_telphone.getBsBanks();
                    // Stored cards are kept as a JSON array string; text that cannot be parsed is
                    // only logged and the screen stays open.
                    JSONArray banks =  new JSONArray(banksStr);
                    // With no stored card, the user is sent to bind one first, and the amount is
                    // carried along.
                    if(banks.length() == 0){
                        Intent it = new Intent();
                        it.putExtra("type","1");
                        it.putExtra("pckAmt",pickAmt);
                        it.setClass(this,BindsBanksActivity.class);
                        startActivity(it);
                        finish();
                    }else{
                        // With at least one card, the amount goes on to card selection instead.
                        Intent it = new Intent();
                        it.putExtra("type","1");
                        it.putExtra("pckAmt",pickAmt);
                        it.setClass(this,PckRedSelBanksActivity.class);
                        startActivity(it);
                        finish();
                    }
                }catch (JSONException e){
                    Log.e("msg",e.getMessage());
                }
            }
        }else{
            ToastUtils.show("请输入合理的金额");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsAgent.onPageEnd("PickUpRedAmtActivity");
        AnalyticsAgent.onPause(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        AnalyticsAgent.onPageStart("PickUpRedAmtActivity");
        AnalyticsAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this screen from the shared activity stack, whose size other screens such as the
        // balance back button inspect.
        ActivityStack.getInstance().removeActivity(this);
    }
}
