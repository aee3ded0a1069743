/*
 * Shows gift vouchers in a ViewPager under a TabLayout. With no padid it has two pages,
 * UnGiftFragment and HasGiftFragment. With a padid it has only UnGiftFragment, which gets the
 * padid as an argument; the tab bar is hidden and the title changes. The title bar has a rules
 * button and a back area, each handled by a listener class given this activity. A receiver for
 * "ACTION_CLOSE_GIFT" is registered in onCreate and unregistered in onDestroy.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.analytics.agent.AnalyticsAgent;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.TitleBarBuilder;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class GiftVoucherActivity extends FragmentActivity {
    Activity activity;
    AppPreferences userMsg, uspf_telphone;
    String rulesUrl = UrlBean.getBaseUrl() + "/Share/GiftVoucherRules";
    @ViewInject(R.id.tablayout)
    private TabLayout tabLayout;
    @ViewInject(R.id.viewpager)
    private ViewPager viewPager;
    @ViewInject(R.id.lay_top)
    private LinearLayout layTop;
    private GiftPagerAdapter pagerAdapter;
    /**
     * Order matters: index 0 is always the not-yet-exchanged page and index 1, when present, is
     * the exchanged page.
     */
    private List<Fragment> fragments = new ArrayList();
    private String padId;

    public static void start(Activity mContext, String padid) {
        Intent i = new Intent(mContext, GiftVoucherActivity.class);
        i.putExtra("padid", padid);
        mContext.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gift_voucher);
        ViewUtils.inject(this);
        activity = GiftVoucherActivity.this;
        padId = getIntent().getStringExtra("padid");
        ActivityStack.getInstance().pushActivity(this);
        AnalyticsAgent.init(this);
        userMsg = new AppPreferences(this);
        uspf_telphone = new AppPreferences(this, userMsg.getPhoneNum());

        // Must run after padId is read, because the title depends on it.
        initTitleBar();
        //注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_CLOSE_GIFT");
        // closeGiftReceiver is set when the object is constructed, so it is not null here.
        registerReceiver(closeGiftReceiver, filter);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addTab(tabLayout.newTab().setText("未兑换"));
        tabLayout.addTab(tabLayout.newTab().setText("已兑换"));
        // This fragment reads padid from its arguments, which may be null when the screen is
        // opened without one.
        UnGiftFragment ugf = new UnGiftFragment();
        Bundle bundle = new Bundle();
        bundle.putString("padid", padId);
        ugf.setArguments(bundle);
        fragments.add(ugf);
        // Any non-empty padid limits the screen to one page, so the tab bar is hidden rather than
        // showing a single tab.
        if (!TextUtils.isEmpty(padId)) {
            tabLayout.setVisibility(View.GONE);
        } else {
            HasGiftFragment hgf = new HasGiftFragment();
            fragments.add(hgf);
        }
        pagerAdapter = new GiftPagerAdapter(this, getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager builds the tabs from the pager adapter's pages, so the tab count
        // follows the fragment list.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
    }

    public void initTitleBar() {
        String title = "礼品券";
        // Null or empty padid keeps the default title.
        if (!TextUtils.isEmpty(padId)) {
            title = "已兑换的礼品";
        }
        TitleBarBuilder titleBarBuilder = new TitleBarBuilder(this, title);
        View view = titleBarBuilder.createView();
        Button btnTop = (Button) view.findViewById(R.id.btn_top);
        btnTop.setText("使用说明");
        // setTextSize with a single float uses sp units.
        btnTop.setTextSize(17.0F);
        btnTop.setVisibility(View.VISIBLE);
        btnTop.setOnClickListener(new GiftRuleClickListener(this));
        layTop.addView(view, titleBarBuilder.createLayoutParams());
        LinearLayout lay_back = (LinearLayout) view.findViewById(R.id.lay_back);
        lay_back.setOnClickListener(new GiftBackClickListener(this));
    }


    /**
     * CloseGiftReceiver gets this activity, so it can act on the screen when the broadcast
     * arrives.
     */
    private BroadcastReceiver closeGiftReceiver = new CloseGiftReceiver(this);


    @Override
    public void onPause() {
        super.onPause();
        AnalyticsAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; leaving it out would leak the receiver.
        unregisterReceiver(closeGiftReceiver);
        ActivityStack.getInstance().removeActivity(this);
    }
}
