/*
 * Lists the driver's bound bank cards, taken from a JSON string kept in the phone-keyed
 * preferences. Each card becomes one inflated row showing its name, a shortened card number and
 * the card written back as JSON. Every row click goes to UnbindBankClickListener. The add button
 * opens BindsBanksActivity with type "2" and closes this screen. The activity registers on
 * EventBus in onCreate and unregisters in onDestroy; a RefreshHasBsBanksBean with its refresh flag
 * set rebuilds the list.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.bean.BsBanksBean;
import com.beldalin.ttsldriver.bean.RefreshHasBsBanksBean;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.TitleBarBuilder;

import de.greenrobot.event.EventBus;

import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 *  绑定的银行卡
 */
public class MaintainBindsBanks extends FinalActivity {

    @ViewInject(id=R.id.lay_top)
    private LinearLayout topLay;
    @ViewInject(id=R.id.lay_bks_inf)
    private LinearLayout bksInfLay;
    /**
     * afinal binds the click to addBanks by name, so that method must stay public and take a View.
     */
    @ViewInject(click="addBanks", id=R.id.linear_add_banks)
    private LinearLayout linear_add_banks;

    AppPreferences uspf,uspf_telphone;
    String token;
    private String hasBks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maintain_banks);
        ActivityStack.getInstance().pushActivity(this);
        AnalyticsAgent.init(MaintainBindsBanks.this);

        TitleBarBuilder titleBarBuilder = new TitleBarBuilder(this, "我的银行卡");
        View view = titleBarBuilder.createView();
        topLay.addView(view, titleBarBuilder.createLayoutParams());
        // Registered before the first build, so a refresh event can rebuild the list at any point
        // after that.
        EventBus.getDefault().register(this);
        initBanksView();
    }

    /**
     * The preferences are read again on every call, so a rebuild after an event shows the newly
     * stored card list.
     */
    public void initBanksView(){
        uspf=new AppPreferences(this);
        uspf_telphone=new AppPreferences(this,uspf.getPhoneNum());
        token=uspf_telphone.getLogonBean().getToken();

        hasBks = uspf_telphone.getBsBanks();

        BsBanksBean bean=new BsBanksBean();
        List<BsBanksBean> bankLst=bean.json2BeanLst(hasBks);
        int count=bankLst.size();

        // Clearing first lets a rebuild replace the rows instead of adding them twice.
        bksInfLay.removeAllViews();
        for(int i=0;i<count;i++){
            View bank_info=this.getLayoutInflater().inflate(R.layout.select_banks_item, null);
            TextView tv_banksName=(TextView)bank_info.findViewById(R.id.tv_banksName);
            tv_banksName.setText(bankLst.get(i).getBankRname());
            TextView tv_banks_inf = (TextView)bank_info.findViewById(R.id.tv_banks_inf);
            // Each row carries its card serialized back to JSON in this view.
            tv_banks_inf.setText(bean.parse2json(bankLst.get(i)).toString());
            TextView tvsbNo=(TextView)bank_info.findViewById(R.id.tv_subsBksNo);
            String bankNo=bankLst.get(i).getBankNo();
            // Numbers longer than five characters show their last four, e.g. "1234567890" shows
            // "7890"; five or fewer are shown whole.
            if(bankNo.length()>5){
                tvsbNo.setText(bankNo.substring(bankNo.length() - 4));
            }else{
                tvsbNo.setText(bankNo);
            }
            ImageView img_isSelBks = (ImageView)bank_info.findViewById(R.id.img_isSelBks);

            img_isSelBks.setImageDrawable(getResources().getDrawable(R.mipmap.jiantou));
            img_isSelBks.setVisibility(View.VISIBLE);
            // One listener instance per row, each given this activity.
            bank_info.setOnClickListener(new UnbindBankClickListener(this));
            bank_info.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            bank_info.setBackgroundResource(R.drawable.selector_card_bg);
            bksInfLay.addView(bank_info);
        }
    }

    public void addBanks(View v){
        Intent intent = new Intent();
        // Opens the bind screen with type "2"; finishing here means this list is not left on the
        // back stack.
        intent.putExtra("type","2");
        intent.setClass(this, BindsBanksActivity.class);
        startActivity(intent);
        finish();
    }


    /**
     * EventBus calls onEventMainThread on the main thread, so the rows can be rebuilt here
     * directly.
     */
    public void onEventMainThread(RefreshHasBsBanksBean event){
        if(event.isRefresh()){
            initBanksView();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        AnalyticsAgent.onPageEnd("MaintainBindsBanks");
        AnalyticsAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsAgent.onPageStart("MaintainBindsBanks");
        AnalyticsAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so events stop after the activity is destroyed.
        EventBus.getDefault().unregister(this);

        ActivityStack.getInstance().removeActivity(this);
    }


}
