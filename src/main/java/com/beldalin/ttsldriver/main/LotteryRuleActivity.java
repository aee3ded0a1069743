/*
 * Displays a rule page in a WebView under a generated title bar, with the URL and title supplied
 * as intent extras by start(). onCreate registers the activity with ActivityStack, which onDestroy
 * undoes. It then builds the views before loading the URL, because loadRuleUrl needs the WebView
 * found in initViews. The resume and pause hooks report page start and end to AnalyticsAgent.
 */
package com.beldalin.ttsldriver.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.analytics.agent.AnalyticsAgent;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.TitleBarBuilder;

public class LotteryRuleActivity extends Activity {

    private LinearLayout topLayout;
    private WebView ruleWebView;

    /**
     * Both extras are read back from getIntent() later, the url in loadRuleUrl and the title in
     * addTitleBar.
     */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, LotteryRuleActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery_rule);
        ActivityStack.getInstance().pushActivity(this);
        AnalyticsAgent.init(this);
        initViews();
        loadRuleUrl();
    }

    private void initViews() {
        topLayout = (LinearLayout) findViewById(R.id.lay_top);
        ruleWebView = (WebView) findViewById(R.id.wv_lottery_rule);

        addTitleBar();
    }

    private void loadRuleUrl() {
        String url = getIntent().getStringExtra("url");
        ruleWebView.loadUrl(url);
    }

    private void addTitleBar() {
        String title = getIntent().getStringExtra("title");
        TitleBarBuilder titleBarBuilder = new TitleBarBuilder(this, title);
        View view = titleBarBuilder.createView();
        // The title bar is appended to the top layout. Its back area is looked up inside the
        // inflated bar view rather than in the activity layout.
        topLayout.addView(view, titleBarBuilder.createLayoutParams());

        LinearLayout lay_back = (LinearLayout) view.findViewById(R.id.lay_back);
        lay_back.setOnClickListener(new LotteryRuleCloseListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same page name is passed to onPageEnd in onPause, so the start and end calls refer
        // to one page.
        AnalyticsAgent.onPageStart("LotteryRuleActivity");
        AnalyticsAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsAgent.onPageEnd("LotteryRuleActivity");
        AnalyticsAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().removeActivity(this);
    }
}
