/*
 * Shows the wallet balance passed in through launch and a paged list of transaction records from
 * the wallet flow endpoint, 20 records per page. onCreate reads the login session, builds the
 * views and requests page 1. Pull-to-refresh starts again at page 1, and stopping a scroll at the
 * bottom requests the next page, with footerShown doubling as the in-flight flag. Withdraw sends
 * the user to the withdraw screen or to an auth prompt, depending on audit status. Balance
 * deductions arrive as AmountHolder events over EventBus, which is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.dialog.AuthDialogs;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.Md5Util;
import com.beldalin.ttsldriver.util.NetworkUtils;
import com.beldalin.ttsldriver.util.NoDataAdapter;
import com.beldalin.ttsldriver.util.TitleBarBuilder;
import com.beldalin.ttsldriver.util.ToastUtils;
import com.beldalin.ttsldriver.view.XListView;
import com.beldalin.ttsldriver.view.XListViewListener;

import de.greenrobot.event.EventBus;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * 余额页面
 */
public class AccountBlanceActivity extends Activity implements View.OnClickListener, XListViewListener {
    private LinearLayout topLayout;
    private TextView balanceText;
    private Button withdrawBtn;
    XListView accountListView;
    /**
     * True while footerView is attached. showFooter and hideFooter check it so the footer is never
     * added or removed twice, and onScrollStateChanged treats it as a page load already in
     * progress.
     */
    private boolean footerShown = false;
    private View footerView;
    private String queryUrl = UrlBean.getBaseUrl() + "/Wallet/QryTransactionFlow";
    /**
     * Last page requested by scrolling. onRefresh resets it to 1, and onScrollStateChanged
     * pre-increments it before each load.
     */
    private int currentPage = 1;
    Dialog loadingDialog;
    AccountBalanceAdapter adapter;
    private AppPreferences userPrefs;
    private AppPreferences sessionPrefs;
    private String auditStatus;
    private String accountBalance;
    private String token;
    /**
     * Compared against currentPage in onScrollStateChanged but not assigned in this class; while
     * it stays 0, no page after the first is requested.
     */
    int totalPages;
    long lastRequestTime;

    /**
     * The balance is shown as passed and later parsed after the ￥ sign is stripped, so it must be
     * a number with or without that prefix, for example "￥25.00".
     */
    public static void launch(Context host, String balance) {
        Intent intent = new Intent(host, AccountBlanceActivity.class);
        intent.putExtra("accountBalance", balance);
        host.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_blance);
        ActivityStack.getInstance().pushActivity(this);
        AnalyticsAgent.init(this);
        userPrefs = new AppPreferences(this);
        sessionPrefs = new AppPreferences(this, userPrefs.getPhoneNum());
        auditStatus = sessionPrefs.getLogonBean().getAuditStatus();
        token = sessionPrefs.getLogonBean().getToken();
        accountBalance = getIntent().getStringExtra("accountBalance");
        initViews();
        EventBus.getDefault().register(this);
    }

    private void initViews() {
        topLayout = (LinearLayout) findViewById(R.id.lay_top);
        balanceText = (TextView) findViewById(R.id.tv_account_balance);
        withdrawBtn = (Button) findViewById(R.id.btn_withdraw);
        accountListView = (XListView) findViewById(R.id.list_account_info);
        accountListView.setPageName("AccountBlanceActivity");
        footerView = this.getLayoutInflater().inflate(R.layout.xlistview_footer, null);
        addTitleBar();
        adapter = new AccountBalanceAdapter(this, this);
        accountListView.setAdapter(adapter);
        // loadPage dismisses this dialog itself only when the network is unavailable.
        loadingDialog = DialogUtils.createLoadingDialog(this, getString(R.string.str_loading), false);
        loadingDialog.show();
        balanceText.setText(accountBalance);
        withdrawBtn.setOnClickListener(this);
        accountListView.setXListViewListener(this);
        loadPage(1);

    }

    private void addTitleBar() {
        TitleBarBuilder titleBar = new TitleBarBuilder(this, "余额");
        View titleBarView = titleBar.createView();
        ViewGroup.LayoutParams params = titleBar.createLayoutParams();
        topLayout.addView(titleBarView, params);
        LinearLayout backLayout = (LinearLayout) titleBarView.findViewById(R.id.lay_back);
        backLayout.setOnClickListener(new ExitClickListener(this));
    }

    private void loadPage(final int page) {
        if (!NetworkUtils.isNetworkAvailable()) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // When offline, the transaction adapter is swapped for a placeholder showing the
            // server error text and image, with AccountBalanceListener attached. The refresh
            // spinner and any loading footer are cleared so the list is not left loading.
            accountListView.setAdapter(new NoDataAdapter(this, R.string.server_error, R.mipmap.loading_failed,
                    new AccountBalanceListener(this)));
            accountListView.stopRefresh();
            hideFooter();
        } else {
            AjaxParams params = RequestParamsFactory.createParams(this);
            params.put("Page", "" + page);
            params.put("PageSize", "20");
            // The signature input is token, page number, page size 20 and wallet key joined in
            // that order, so it must change together with the PageSize value above. For page 2 it
            // is token + "2" + "20" + key before hashing.
            String dataToSign = sessionPrefs.getLogonBean().getToken() + page + 20
                    + UrlBean.walletKey;
            String signData = "";

            try {
                signData = Md5Util.md5(dataToSign);
            } catch (Exception e) {
                e.printStackTrace();
            }

            params.put("SignData", signData);

            FinalHttp http = new FinalHttp();
            http.post(queryUrl,
                    params, new TransactionListCallback(this, page));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_withdraw:
                // Audit status "1" is checked before the token, so an approved account goes
                // straight to the amount check.
                if ("1".equals(auditStatus)) {
                    // The amount comes from the displayed text, so it includes any deductions made
                    // by onEventMainThread. "￥9.50" gives 9.5 and is refused; "￥10.00" passes and
                    // "10.00" is sent on as the amt extra.
                    String amtx = balanceText.getText().toString().replace("￥", "");
                    double amtd = Double.parseDouble(amtx);
                    if (amtd < 10) {
                        ToastUtils.show("低于10元不能提现");
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("amt", amtx);
                        intent.setClass(this, PickUpAccountAmtActivity.class);
                        startActivity(intent);
                    }
                } else if ("XXXXXXXXXXXXXXXX".equals(token)) {
                    AuthDialogs.showLoginPrompt(this, 1);
                } else if ("0".equals(auditStatus)) {
                    AuthDialogs.showAuditPrompt(this);
                } else {
                    AuthDialogs.showCertifyPrompt(this);
                }
                break;
        }
    }

    /**
     * EventBus calls this on the main thread for each posted AmountHolder. The value is subtracted
     * from the stored balance string and reformatted to two decimals, so "￥25.00" minus 10.5
     * becomes "￥14.50".
     */
    public void onEventMainThread(AmountHolder holder) {
        double balance = Double.parseDouble(accountBalance.replace("￥", ""));
        balance -= holder.value;
        accountBalance = "￥" + String.format("%.2f", balance);
        balanceText.setText(accountBalance);
    }

    public void showFooter() {
        if (!footerShown) {
            accountListView.addFooterView(footerView);
            footerShown = true;
        }
    }

    public void hideFooter() {
        if (footerShown) {
            accountListView.removeFooterView(footerView);
            footerShown = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsAgent.onPageStart("AccountBlanceActivity");
        AnalyticsAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsAgent.onPageEnd("AccountBlanceActivity");
        AnalyticsAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().removeActivity(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onXlistScroll(int firstVisibleItem, int visibleItemCount,
                              int totalItemCount) {
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        loadPage(1);
    }

    @Override
    public void onScrollStateChanged(int scrollState) {
        // The end is reached when scrolling has stopped and the last visible position is the last
        // item the list counts, which includes any header or footer views.
        Boolean isEnd = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && accountListView.getLastVisiblePosition() == accountListView
                .getCount() - 1;
        // With currentPage 1 and totalPages 3, this shows the footer and loads page 2. While the
        // footer is shown no further request starts, and once currentPage reaches totalPages
        // loading stops.
        if (!footerShown && isEnd && currentPage < totalPages) {
            showFooter();
            loadPage(++currentPage);
        }
    }
}
