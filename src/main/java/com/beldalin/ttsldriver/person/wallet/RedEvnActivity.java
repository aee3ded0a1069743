/*
 * Cash red packet screen. It shows the red packet balance and a paged list of records, 20 per
 * page, and starts withdrawals. onCreate reads the audit status and token from per-phone
 * preferences, builds the views, shows a loading dialog and loads page 1, with
 * RedBagRecordCallBack receiving each page. A refresh string on the event bus reloads page 1 and
 * shows an overlay tip built from the static transferAmount, bankName and cardNumber fields, which
 * must already be set. When the list is scrolled to its end, the next page is loaded while a
 * footer is shown.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppConfigStore;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.ShareBean;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.dialog.AuthDialogs;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.ShareUtil;
import com.beldalin.ttsldriver.util.TitleBarBuilder;
import com.beldalin.ttsldriver.util.ToastUtils;
import com.beldalin.ttsldriver.view.XListView;
import com.beldalin.ttsldriver.view.XListViewListener;

import de.greenrobot.event.EventBus;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * 现金红包画面
 */
public class RedEvnActivity extends Activity implements XListViewListener{
    // 红包现金
    TextView redPckAmtTv;
    //获取现金按钮
    private Button getRedAmtBtn;
    //红包记录列表
    XListView detailList;
    //红包记录列表适配器
    RedBagAdapter adapter;
    //当前Activity 用于提现窗口
    Activity activity;
    //当前认证状态
    String auditStatus;
    //用户缓存
    AppPreferences userPrefs;
    //用户手机信息,根据手机的不同，获取的用户缓存不同
    AppPreferences telephoneUserPrefs;
    //token
    String token;
    //页脚视图
    private View footerView;
    //记录页脚是否已经显示
    private Boolean footerShown = false;
    /*红包总数*/
    int totalCount = 0;
    /*红包记录的地址*/
    private String listUrl = UrlBean.getUrlPrex()+ "/GetRedpacketTradeListByUser";
    //提交数据Dialog
    Dialog loadingDialog;
    /*提现成功提示*/
    private TextView tipsTv;
    /*悬浮窗*/
    LinearLayout xuanyaoLay;
    /*悬浮窗提示*/
    private TextView xuanyaoTv;
    /*头部区域视图*/
    private LinearLayout topLay;
    /*存储传递到弹窗中的额度*/
    public static String transferAmount = "";
    /**
     * These hold the bank name and card number of the last transfer for the overlay tip, which
     * shows only the number's last four characters, so the number needs at least four.
     */
    public static String bankName = "";
    public static String cardNumber = "";
    public static String defaultText = "";
    /*获取现金按钮的监听器*/
    private View.OnClickListener getAmtClickListener = new RedEvnClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_evn_dt);
        // Kept for the share helpers used in shareRedPacket.
        activity = this;
        ActivityStack.getInstance().pushActivity(this);
        AnalyticsAgent.init(this);
        userPrefs = new AppPreferences( RedEvnActivity.this);
        // Preferences keyed by the stored phone number hold this user's logon data.
        telephoneUserPrefs = new AppPreferences( this, userPrefs.getPhoneNum());
        //审核状态
        auditStatus = telephoneUserPrefs.getLogonBean().getAuditStatus();
        //用户令牌
        token = telephoneUserPrefs.getLogonBean().getToken();
        //初始化当前画面
        initViews();
        //初始化加载框
        loadingDialog = DialogUtils.createLoadingDialog(RedEvnActivity.this, getString(R.string.str_loading), true);
        //显示加载框
        loadingDialog.show();
        //初始化查询
        loadPage(1);
        /*注册事件总线*/
        EventBus.getDefault().register(this);
    }
    /**
     * 事件总线订阅接收
     */
    public void onEventMainThread(String event){
        // Only this exact event string triggers the refresh; other strings posted on the bus are
        // ignored here.
        if("hdc.red.pick.up.refresh".equals(event)) {
            loadPage(1);
            // While this overlay is visible, onBackPressed does not finish the screen.
            xuanyaoLay.setVisibility(View.VISIBLE);
            // Takes the last four characters; for example, "1234567890" gives "7890" for the tip.
            String cardTail = cardNumber.substring(cardNumber.length() - 4,cardNumber.length());
            tipsTv.setText("您已成功转出￥"+transferAmount+"元"+"到"+bankName+"（尾号："+cardTail+"）储蓄卡，到账时间为：7日内到账");
        }
    }
    /**
     * 初始化当前画面
     */
    public void initViews() {
        //头部区域
        topLay = (LinearLayout) findViewById(R.id.lay_top);
        //红包现金
        redPckAmtTv = (TextView) findViewById(R.id.tv_red_pck_amt);
        //提现按钮
        getRedAmtBtn = (Button) findViewById(R.id.btn_get_red_amt);
        //红包记录
        detailList = (XListView) findViewById(R.id.lst_red_pck_detail);
        //悬浮窗醒目提示
        xuanyaoLay = (LinearLayout)findViewById(R.id.ll_xuanyao);
        //设置触摸事件
        xuanyaoLay.setOnTouchListener(new RedEvnTouchListener(this));
        //提现提示
        tipsTv = (TextView)findViewById(R.id.tv_tips);
        //醒目提示框
        xuanyaoTv = (TextView)findViewById(R.id.tv_xuanyao);
        //关闭醒目提示
        xuanyaoTv.setOnClickListener(new RedEvnHideClickListener(this));
        //初始化Title
        initTitleBar();
        //列表所属画面
        detailList.setPageName("RedEvnActivity");
        //消息监听器
        detailList.setXListViewListener(this);
        //页脚视图
        footerView = getLayoutInflater().inflate(R.layout.xlistview_footer, null);
        //提现按钮监听器
        getRedAmtBtn.setOnClickListener(getAmtClickListener);
    }

    /**
     * Shares the given text with the configured download address and a title built from the
     * brand's company name. It picks the first available target: the timeline share if supported,
     * else the other app if installed, else a screenshot share.
     */
    void shareRedPacket(String toastString) {
        ShareBean share=new ShareBean();
        share.setTitle(AppHelper.getCompanyName(userPrefs.getBrandType())+"红包提现");
        share.setContent(toastString);//content是你要分享的文字内容
        share.setWebUrl(AppConfigStore.getInstance().getAndroidUrl());
        if(ShareUtil.isWeChatTimelineSupported(activity)) {
            ShareUtil.shareToWeChat(activity,share , 1);
        } else if(ShareUtil.isQqInstalled(activity)) {
            ShareUtil.shareToQq(activity,share);
        } else {
            ShareUtil.shareScreenshot(activity);
        }
    }

    /**
     * 初始化Title
     */
    public void initTitleBar() {
        //Title构造器
        TitleBarBuilder titleBuilder = new TitleBarBuilder(RedEvnActivity.this,"现金红包");
        //构建Title
        View titleBar = titleBuilder.createView();
        //添加Title
        topLay.addView(titleBar, titleBuilder.createLayoutParams());
        //返回Title
        LinearLayout backBtn = (LinearLayout) titleBar.findViewById(R.id.lay_back);
        // Looks up the back area inside the title bar view created just above, so this must run
        // after createView.
        backBtn.setOnClickListener(new RedEvnBackClickListener(this));
    }

    /**
     * 添加页脚
     */
    public void addFooter() {
        // footerShown stops the same footer from being added twice while a page is loading.
        if (!footerShown) {
            detailList.addFooterView(footerView);
            footerShown = true;
        }
    }

    /**
     *删除页脚
     */
    public void removeFooter() {
        // Does nothing when no footer is currently shown.
        if (footerShown) {
            detailList.removeFooterView(footerView);
            footerShown = false;
        }
    }

    /**
     * 尝试提现
     */
    public void tryWithdraw(){
        //认证状态判断
        if("1".equals(auditStatus)){

            // The balance is read back from the text view with its ￥ sign removed, so the text
            // must be a plain number after that.
            String balanceStr = redPckAmtTv.getText().toString().replace("￥","");
            double amt = Double.parseDouble(balanceStr);
            // Withdrawal needs a balance of at least 10. For example, 9.99 shows the under-10
            // toast, while 10.00 opens the amount screen with the balance as "amt".
            if(amt >= 10){
                Intent intent = new Intent();
                intent.putExtra("amt",balanceStr);
                intent.setClass(RedEvnActivity.this,PickUpRedAmtActivity.class);
                startActivity(intent);
            }else{
                ToastUtils.show("低于10元不能提现");
            }
        }else{
            //token判断
            if("XXXXXXXXXXXXXXXX".equals(token)){
                //未登录提示框
                AuthDialogs.showLoginPrompt(RedEvnActivity.this, 1);
            }else{
                //审核状态弹出窗口
                if("0".equals(auditStatus)){
                    //已登陆提示框
                    AuthDialogs.showAuditPrompt(RedEvnActivity.this);
                }else{
                    // For a logged-in user, any audit status other than "1" or "0" gets the
                    // certification prompt.
                    AuthDialogs.showCertifyPrompt(RedEvnActivity.this);
                }
            }
        }
    }
    /**
     * 分页加载红包记录
     *
     * @param page 加载的页号
     */
    public void loadPage(int page) {
        //请求参数
        AjaxParams params = RequestParamsFactory.createParams(RedEvnActivity.this);
        //驾驶员编号
        params.put("drId", telephoneUserPrefs.getLogonBean().getDriverID());
        //当前页数
        params.put("pg", String.valueOf(page));
        //页面尺寸
        params.put("sz", String.valueOf(20));

		//创建Web连接对象
		FinalHttp finalHttp = new FinalHttp();
		//请求访问
		finalHttp.post(listUrl, params, new RedBagRecordCallBack(this,page));
    }

    /**
     * Pull-to-refresh always restarts from page 1.
     */
    @Override
    public void onRefresh(){
        //刷新数据
        loadPage(1);
    }

    /**
     * 监听表的滚动状态
     *
     * @param scrollState
     */
    @Override
    public void onScrollStateChanged(int scrollState) {
        Boolean scrollEnd = false;
        // The end of the list means scrolling is idle and the last item position is visible.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && detailList.getLastVisiblePosition() == detailList.getCount() - 1) {
            scrollEnd = true;
        }
        //滚动动作停止时
        if (scrollEnd && !footerShown) {
            // More pages are requested only while fewer records are loaded than totalCount
            // reports, and not while a footer marks a load in progress.
            if (adapter != null && adapter.getCount() < totalCount){
                //根据当前条数计算需要查询的页随
                int currentPage = (adapter.getCount() / 20) + 1;
                addFooter();
                loadPage(currentPage);
            }
        }
    }

    /**
     * Scroll position updates are not used by this screen.
     */
    @Override
    public void onXlistScroll(int firstVisibleItem, int visibleItemCount,int totalItemCount) {
    }

    /**
     * 手机返回按钮监听器
     */
    @Override
    public void onBackPressed() {
        // Back finishes the screen only while the transfer tip overlay is hidden.
        if(xuanyaoLay.getVisibility() != View.VISIBLE){
            finish();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        AnalyticsAgent.onPageEnd("RedEvnActivity");
        AnalyticsAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsAgent.onPageStart("RedEvnActivity");
        AnalyticsAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the event bus joined in onCreate, so refresh events stop reaching the
        // destroyed screen.
        EventBus.getDefault().unregister(this);
        // Dismissing here keeps the dialog from outliving the activity window.
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
        ActivityStack.getInstance().removeActivity(this);
    }
}
