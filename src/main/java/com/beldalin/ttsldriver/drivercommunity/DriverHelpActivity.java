/*
 * Shows a driver community feed in a pull-to-refresh XListView. The list is first filled from a
 * gzip-compressed cache file, then reloaded page by page from a POST list service, with a header
 * grid of cached activities and a bottom operate bar for lottery, posting and acquaintances.
 * onCreate must inject views, then build the header and footer, then set up data, receivers and
 * the first refresh, because each later step uses fields set by the earlier ones. Paging state
 * (currentPage, maxPage, footerAdded, filterType) is shared between the scroll handler, the load
 * methods and separate callback classes that are given this activity. The same screen also hosts a
 * reply dialog, a praise request, a top notice banner, and an avatar flow that runs camera, crop,
 * upload, then save.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.analytics.agent.AnalyticsAgent;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.active.LotteryListActivity;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.ActiveBean;
import com.beldalin.ttsldriver.bean.DriverCommunityBean;
import com.beldalin.ttsldriver.bean.ReplyBean;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.dialog.AuthDialogs;
import com.beldalin.ttsldriver.dialog.PostTypeDialog;
import com.beldalin.ttsldriver.dialog.TakePhotoDialog;
import com.beldalin.ttsldriver.drivercommunity.active.ActiveThemeLoader;
import com.beldalin.ttsldriver.drivercommunity.friends.FriendsActivity;
import com.beldalin.ttsldriver.person.headphoto.ImageCropActivity;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.CarInfoPromptUtils;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.GzipStringUtils;
import com.beldalin.ttsldriver.util.NetworkUtils;
import com.beldalin.ttsldriver.util.NoDataAdapter;
import com.beldalin.ttsldriver.util.ShareUtil;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.ToastUtils;
import com.beldalin.ttsldriver.view.EmoticonView;
import com.beldalin.ttsldriver.view.MyGridView;
import com.beldalin.ttsldriver.view.XListView;
import com.beldalin.ttsldriver.view.XListViewListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.tauth.Tencent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks on its own bars and implements the XListView listener for refresh and scroll.
 * Many nested concerns go to listener and callback classes in the same package that are
 * constructed with this activity, so several fields and methods are package-private for them to
 * reach.
 */
public class DriverHelpActivity extends FragmentActivity
        implements View.OnClickListener, XListViewListener {
    @ViewInject(R.id.linear_back)
    LinearLayout backLayout;// 返回按钮

    @ViewInject(R.id.relative_more)
    RelativeLayout moreLayout;// 更多

    @ViewInject(R.id.tv_no_net)
    TextView noNetText;

    @ViewInject(R.id.tv_dynamic)
    TextView dynamicText;

    @ViewInject(R.id.lv_content)
    XListView listView;// 社区列表

    @ViewInject(R.id.linear_operate)
    LinearLayout operateLayout;// 操作布局

    @ViewInject(R.id.relative_choujiang)
    RelativeLayout lotteryLayout;// 抽奖

    @ViewInject(R.id.relative_fatie)
    RelativeLayout publishLayout;// 发帖

    @ViewInject(R.id.relative_shuren)
    RelativeLayout friendsLayout;// 熟人

    /**
     * Backing list held by communityAdapter. loadCache refills it in place so the adapter keeps
     * the same reference, and loadPage reads its last element to build the next request.
     */
    List<DriverCommunityBean> communityList;
    CommunityAdapter communityAdapter;

    /**
     * Preferences keyed by the logged-in phone number (see initData). They supply the logon and
     * location data used by the list, reply and praise requests.
     */
    AppPreferences driverSession;
    /**
     * Default preferences. They give the phone number that keys driverSession and the brand type
     * sent with avatar uploads.
     */
    private AppPreferences appSession;

    private BroadcastReceiver updateReceiver;
    /**
     * Starts at 1: onRefresh resets it to 1, and onScrollStateChanged increments it before
     * loading. loadPage decrements it again when offline so the same page is retried.
     */
    int currentPage;    // 当前页
    /**
     * Compared with currentPage to decide whether another page may be requested. While it is 0,
     * currentPage < maxPage fails and no next page is loaded.
     */
    int maxPage;    // 最大页
    /**
     * Sent as the ptp parameter on every list request; showPopupMenu highlights the matching
     * option.
     */
    String filterType = "0";    // 排序：0=全部，1=熟人，2=我自己，3=精华

    /**
     * Loading footer created in initHeaderViews, attached by showFooter and detached by
     * hideFooter.
     */
    private View footerView;
    /**
     * Stops the footer from being added twice and blocks a second page load while one runs. It
     * also keeps animateOperateBar from showing the bar.
     */
    private boolean footerAdded;

    private FrameLayout activeFrame;
    private MyGridView tagGrid;
    private ActiveListAdapter activeAdapter;

    /**
     * Measured in updateAnimations. It is 0 until the window first gains focus, because the bar
     * has no height before layout.
     */
    private float operateBarHeight;
    private TranslateAnimation hideAnimation;// 隐藏发帖按钮
    private TranslateAnimation showAnimation;// 显示发帖按钮

    ImageView showKeyboardImage;
    EmoticonView emoticonView;
    EditText replyEditText;// 回复框
    Button sendReplyButton;// 发送回复按钮
    boolean replyFlag;// 回复分享软键盘切换标志
    InputMethodManager inputMethodManager;
    private final int maxLength = 140;// 回复字数限制

    /**
     * -1 means no state recorded yet, so the first call to animateOperateBar with 0 or 1 is not
     * skipped as a repeat. Afterwards it holds 0 for shown or 1 for hidden.
     */
    private int barState = -1;
    private String queryListUrl = UrlBean.getUrlPrex() + "/QueryDynamicListNew";
    private String operationUrl = UrlBean.getUrlPrex() + "/OperationRelated";// 点赞
    private String uploadUrl = UrlBean.getUrlUpLoad()
            + "/appUpload";// 图片统一上传接口

    private String uploadImageUrl = UrlBean.getUrlPrex()
            + "/UploadImageInfo";// 头像地址上传接口

    Activity activity;
    /**
     * Path of the camera capture. It is saved in onSaveInstanceState and restored in onCreate, so
     * the crop step still has it if the activity is recreated while the camera is open.
     */
    String cameraPhotoPath;

    /*分享参数*/
    String shareActionUrl = "";
    String shareTitle = "";

    /**
     * Cache read by loadCache: a JSON object holding a share object (Title, ActionUrl) as a
     * string, and a gzip-compressed JSON item array under da.
     */
    String cacheFileName = "hdc_dynamic_cache.json";

    /**
     * True from any non-idle scroll state until the list goes idle again.
     */
    private boolean isScrolling = false;

    /**
     * Order matters: views are injected before initHeaderViews touches them, and the header and
     * footer exist before initData sets the adapter and starts the refresh.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_help);
        ViewUtils.inject(this);

        activity = this;
        ActivityStack.getInstance().pushActivity(activity);
        if (savedInstanceState != null) {
            cameraPhotoPath = savedInstanceState.getString("cameraPhotoPath");
        }

        AnalyticsAgent.init(activity);
        // Registered here and unregistered in onDestroy; posted strings reach onEventMainThread.
        EventBus.getDefault().register(this);

        initHeaderViews();

        initData();
    }

    @Override
    protected void onResume() {
        AnalyticsAgent.onPageStart("DriverHelpActivity");
        AnalyticsAgent.onResume(activity);
        super.onResume();
    }

    @Override
    protected void onPause() {
        AnalyticsAgent.onPageEnd("DriverHelpActivity");
        AnalyticsAgent.onPause(activity);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // onDestroy undoes the EventBus, receiver and stack registrations made in onCreate and
        // initData, so events and broadcasts stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);

        unregisterReceiver(updateReceiver);

        ActivityStack.getInstance().removeActivity(activity);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraPhotoPath", cameraPhotoPath);
    }

    /**
     * Request codes chain together: 1 is the publish screen, 2 the camera, and 3 the crop screen
     * that the camera result opens. A non-empty crop path is then uploaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {// 发帖返回
            // Starts a list refresh after a successful post.
            listView.startRefresh();
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {// 拍照返回
            ToastUtils.show("拍照成功");
            // Passes the saved capture path to the crop screen under request code 3, which the
            // branch below handles.
            startActivityForResult(new Intent(activity, ImageCropActivity.class).putExtra("photoPath", cameraPhotoPath),
                    3);
        } else if (requestCode == 3) {
            // A cancelled crop or a missing intent ends the flow without a message.
            if (Activity.RESULT_OK != resultCode || data == null) {
                return;
            }
            String headPath = data.getStringExtra("head_path");
            if (!StringUtils.isEmptyOrNull(headPath)) {
                uploadPhotoFile(headPath);
            } else {
                ToastUtils.show("头像上传失败，请重试！");
            }
        }

        // QQ 分享结果
        if (requestCode == 10104 || requestCode == 10103) {
            // These two request codes come from QQ sharing and go to the SDK with the shared
            // listener, independently of the branches above.
            Tencent.handleResultData(data, ShareUtil.qqListener);
        }
    }

    /**
     * The animations need the measured operate bar height, which exists only after layout. Each
     * focus gain rebuilds them with the current height.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            // init translate animations
            updateAnimations();
        }
    }

    private void initHeaderViews() {
        // The activity frame and grid are added as a non-selectable list header, so they scroll
        // with the feed.
        View view = activity.getLayoutInflater().inflate(R.layout.dynamic_active_viewpager, null);
        activeFrame = (FrameLayout) view.findViewById(R.id.frame_active);
        tagGrid = (MyGridView) view.findViewById(R.id.gv_tag);
        listView.addHeaderView(view, null, false);

        // Inflated once and reused; showFooter and hideFooter add and remove this same view.
        footerView = LayoutInflater.from(activity).inflate(R.layout.xlistview_footer, null);

        backLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);

        lotteryLayout.setOnClickListener(this);
        publishLayout.setOnClickListener(this);
        friendsLayout.setOnClickListener(this);

        listView.setPageName("DriverHelpActivity");
        listView.setXListViewListener(this);

        noNetText.setOnTouchListener(new TouchBlocker(this));
    }

    private void updateAnimations() {
        // translate animation for the operate button
        operateBarHeight = operateLayout.getHeight();
        // Hide slides the bar down by its own height in 100 ms, and show reverses it in 200 ms.
        // For a 150 px bar, hide moves y from 0 to 150 and show moves it from 150 back to 0.
        hideAnimation = new TranslateAnimation(0, 0, 0, operateBarHeight);
        hideAnimation.setDuration(100);
        hideAnimation.setFillAfter(true);// 保持动画结束时的位置
        showAnimation = new TranslateAnimation(0, 0, operateBarHeight, 0);
        showAnimation.setDuration(200);
        showAnimation.setFillAfter(true);// 保持动画结束时的位置
    }

    /**
     * Sets up the sessions, the adapter, the cached content, the first refresh, the activity grid
     * and the broadcast receiver, then starts DriverHelpService.
     */
    private void initData() {
        appSession = new AppPreferences(activity);
        // driverSession is keyed by the phone number read from appSession, so appSession must be
        // created first.
        driverSession = new AppPreferences(activity, appSession.getPhoneNum());

        inputMethodManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        communityList = new ArrayList<>();
        communityAdapter = new CommunityAdapter(this, activity, communityList);
        listView.setAdapter(communityAdapter);

        // 读取缓存，展示后再请求接口
        loadCache();

        listView.startRefresh();

        loadActiveList();

        // 清除未读状态
        sendBroadcast(new Intent("com.beldalin.ttsldriver.DRIVER_RELATED_READ"));

        // 注册广播更新数据
        updateReceiver = new HelpBroadcastReceiver(this);

        // One receiver handles all of these actions; it is unregistered in onDestroy.
        IntentFilter updateIntentFilter = new IntentFilter();
        updateIntentFilter.addAction("com.beldalin.ttsldriver.newrelated");
        updateIntentFilter
                .addAction("com.beldalin.ttsldriver.DRIVER_SHARE_DYNAMIC");
        updateIntentFilter.addAction("com.beldalin.ttsldriver.DYNAMIC_DETAIL_REP");
        updateIntentFilter.addAction("com.beldalin.ttsldriver.CHANGER_HEADER");
        updateIntentFilter.addAction("com.beldalin.ttsldriver.DRIVER_HELP_REFRESH");
        updateIntentFilter.addAction("com.beldalin.ttsldriver.ACTIVE_THEME_COUNT");
        updateIntentFilter.addAction("com.beldalin.ttsldriver.DRIVER_INTERACTION");
        updateIntentFilter.addAction("com.beldalin.ttsldriver.DRIVER_HELP_NEWINTER");
        updateIntentFilter.addAction("com.beldalin.ttsldriver.ACTION_THEME_REPLY");
        updateIntentFilter.addAction("com.beldalin.ttsldriver.ACTION_THEME_PRISE");
        updateIntentFilter.addAction("SINGLE_SELECT_OK");
        registerReceiver(updateReceiver,
                updateIntentFilter);
        startService(new Intent(activity, DriverHelpService.class));
    }

    /**
     * Any exception while reading, parsing or decompressing is caught and printed. The list is
     * then left as it was, and the network refresh started next can still fill it.
     */
    private void loadCache() {
        try {
            String jsonString = AppHelper.readCacheFile(activity, cacheFileName);
            JSONObject jo = JSONObject.parseObject(jsonString);
            // The share object is stored as a string inside the cache, so it is parsed a second
            // time; its title and URL fill the share fields.
            JSONObject jShare = JSONObject.parseObject(jo.getString("share"));
            shareTitle = jShare.getString("Title");
            shareActionUrl = jShare.getString("ActionUrl");

            String compressedString = jo.getString("da");

            List<DriverCommunityBean> data = JSONArray
                    .parseArray(GzipStringUtils.decompress(compressedString),
                            DriverCommunityBean.class);

            if (data == null || data.size() == 0) {
                // An empty cached list swaps in a placeholder adapter; the else branch puts
                // communityAdapter back when cached items exist.
                listView.setAdapter(new NoDataAdapter(activity, "暂无数据", R.mipmap.icon_nodata, null));
            } else {
                // Cleared and refilled rather than replaced, so communityAdapter, which holds this
                // list, sees the new items.
                communityList.clear();
                communityList.addAll(data);

                listView.setAdapter(communityAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * EventBus delivers posted strings here on the main thread, and only NET_STATE_CHANGED is
     * acted on. It toggles the no-network banner and hides the notice banner behind it.
     */
    public void onEventMainThread(String action) {
        if ("NET_STATE_CHANGED".equals(action)) {
            if (!NetworkUtils.isNetworkAvailable()) {
                noNetText.setVisibility(View.VISIBLE);

                if (dynamicText.getVisibility() == View.VISIBLE) {
                    dynamicText.setVisibility(View.INVISIBLE);
                }
            } else {
                noNetText.setVisibility(View.GONE);

                // Only an INVISIBLE notice is restored; GONE means there is no notice to show, so
                // it stays hidden.
                if (dynamicText.getVisibility() == View.INVISIBLE) {
                    dynamicText.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Load first page.
     */
    private void loadFirstPage() {
        // Offline: updates the banner, shows an error and ends the pull-to-refresh so the header
        // stops.
        if (!NetworkUtils.isNetworkAvailable()) {
            EventBus.getDefault().post("NET_STATE_CHANGED");
            ToastUtils.show(R.string.net_error);
            listView.stopRefresh();
        } else {
            // Always asks for page 1 with 10 items and spid 0; loadPage differs only in pg and
            // spid.
            HttpUtils http = new HttpUtils();
            RequestParams params = RequestParamsFactory.createFormParams(activity);
            params.addBodyParameter("drId", driverSession.getLogonBean().getDriverID());
            params.addBodyParameter("tp", "0");
            params.addBodyParameter("prv", "");
            params.addBodyParameter("pg", "1");
            params.addBodyParameter("sz", "10");
            params.addBodyParameter("spid", "0");
            params.addBodyParameter("isios", "0");
            params.addBodyParameter("ptp", filterType);

            http.send(HttpRequest.HttpMethod.POST, queryListUrl,
                    params, new ActiveListCallback(this));
        }
    }

    /**
     * Load next page.
     *
     * @param page Page to load.
     */
    private void loadPage(int page) {
        // Offline: removes the footer and undoes the increment made in onScrollStateChanged, so
        // scrolling can request the same page again. For example, currentPage goes from 1 to 2
        // before the call and back to 1 here.
        if (!NetworkUtils.isNetworkAvailable()) {
            EventBus.getDefault().post("NET_STATE_CHANGED");
            ToastUtils.show(R.string.net_error);

            hideFooter();
            currentPage--;
        } else {
            HttpUtils http = new HttpUtils();
            RequestParams params = RequestParamsFactory.createFormParams(activity);
            params.addBodyParameter("drId", driverSession.getLogonBean().getDriverID());
            params.addBodyParameter("tp", "0");
            params.addBodyParameter("prv", "");
            params.addBodyParameter("pg", String.valueOf(page));
            params.addBodyParameter("sz", "10");
            // spid is the tId of the last item held, so this request needs a non-empty
            // communityList.
            params.addBodyParameter("spid", communityList.get(communityList.size() - 1).gettId());
            params.addBodyParameter("isios", "0");
            params.addBodyParameter("ptp", filterType);

            http.send(HttpRequest.HttpMethod.POST, queryListUrl,
                    params, new ActiveListMoreCallback(this));
        }
    }

    /**
     * Hides the operate bar while the footer is attached; animateOperateBar also refuses to run
     * until hideFooter clears footerAdded.
     */
    private void showFooter() {
        if (!footerAdded) {
            listView.addFooterView(footerView);
            operateLayout.setVisibility(View.INVISIBLE);
            footerAdded = true;
        }
    }

    /**
     * footerAdded is cleared before animateOperateBar(0), so the show animation is allowed to run.
     */
    final void hideFooter() {
        if (footerAdded) {
            listView.removeFooterView(footerView);
            footerAdded = false;

            animateOperateBar(0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_back:// 返回按钮
                finish();
                break;
            case R.id.relative_more:// 更多
                showPopupMenu(v);
                break;
            case R.id.relative_choujiang:// 抽奖
                // Lottery and posting need a non-empty registered name; otherwise a prompt asks
                // the driver to complete the car information.
                if (driverSession.getLogonBean().getRegName().length() > 0) {
                    LotteryListActivity.start(activity);
                } else {
                    CarInfoPromptUtils.showCompleteCarInfoPrompt(activity);
                }
                break;
            case R.id.relative_fatie:// 发帖
                if (driverSession.getLogonBean().getRegName().length() > 0) {
                    final PostTypeDialog ptDialog = new PostTypeDialog(activity);
                    ptDialog.setListener(new PostTypeHandler(this, ptDialog));
                    ptDialog.show();
                } else {
                    CarInfoPromptUtils.showCompleteCarInfoPrompt(activity);
                }
                break;
            case R.id.relative_shuren:// 熟人
                FriendsActivity.start(activity);
                break;
			default:
				break;
        }
    }

    /**
     * Show popup menu.
     */
    private void showPopupMenu(View v) {
        // Full-screen transparent popup with four filter options; the option matching the current
        // filterType is coloured light orange.
        View popupMenuView = LayoutInflater.from(activity).inflate(R.layout.sijibang_popup_menu, null);
        final PopupWindow popupWindow = new PopupWindow(popupMenuView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);// 设置PopupWindow可触摸
        // A background drawable is set so that outside touches and the back key can dismiss the
        // window.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

        RelativeLayout popLayout = (RelativeLayout) popupMenuView.findViewById(R.id.relative_pop);
        TextView tvAll = (TextView) popupMenuView.findViewById(R.id.tv_check_all);
        TextView tvFamiliar = (TextView) popupMenuView.findViewById(R.id.tv_check_familiar);
        TextView tvMine = (TextView) popupMenuView.findViewById(R.id.tv_check_mine);
        TextView tvJinghua = (TextView) popupMenuView.findViewById(R.id.tv_check_jinghua);

        if ("0".equals(filterType)) {
            tvAll.setTextColor(getResources().getColor(R.color.light_orange));
        } else if ("1".equals(filterType)) {
            tvFamiliar.setTextColor(getResources().getColor(R.color.light_orange));
        } else if ("2".equals(filterType)) {
            tvMine.setTextColor(getResources().getColor(R.color.light_orange));
        } else if ("3".equals(filterType)) {
            tvJinghua.setTextColor(getResources().getColor(R.color.light_orange));
        }

        // Each option listener gets this activity and the window; the backdrop layout has its own
        // dismissing listener.
        popLayout.setOnClickListener(new PopupDismissClickListener(this, popupWindow));
        tvAll.setOnClickListener(new HelpOptionZeroListener(this, popupWindow));
        tvFamiliar.setOnClickListener(new HelpOptionOneListener(this, popupWindow));
        tvMine.setOnClickListener(new HelpOptionTwoListener(this, popupWindow));
        tvJinghua.setOnClickListener(new PopupDismissListener(this, popupWindow));

        popupWindow.showAsDropDown(v);
    }

    /**
     * Open publish view.
     *
     * @param type Post type.
     */
    void openPublish(int type) {
        // The result comes back under request code 1, which refreshes the list in
        // onActivityResult. This activity's class is passed as retClass.
        Intent i = new Intent();
        i.setClass(activity, PublishDynamicActivity.class);
        i.putExtra("type", type);
        i.putExtra("retClass", getClass());
        startActivityForResult(i, 1);
    }

    /**
     * Resets paging to page 1 before the request, then also asks ActiveThemeLoader for themes.
     */
    @Override
    public void onRefresh() {
        currentPage = 1;
        loadFirstPage();
        ActiveThemeLoader.requestThemes(activity);
    }

    /**
     * Animate operate bar.
     *
     * @param newState <code>0</code> to show; <code>1</code> to hide
     */
    private void animateOperateBar(int newState) {
        // 当Footer出现时，不能显示Operate Bar，否则用户往上滑动时Operate Bar在Footer缺失情况下显示，Footer永远无法出现
        if (barState != newState && !footerAdded) {
            // A request for the current state is ignored, so the animation is not restarted on
            // every scroll callback. With barState 1, another call with 1 does nothing.
            barState = newState;
            if (newState == 0) {
                operateLayout.clearAnimation();
                // Null until the window first gains focus; before that the state is recorded but
                // nothing animates.
                if (showAnimation != null) {
                    operateLayout.startAnimation(showAnimation);
                }
            } else {
                operateLayout.clearAnimation();
                if (hideAnimation != null) {
                    operateLayout.startAnimation(hideAnimation);
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(int scrollState) {
        // True only when the list is idle, currentPage is below maxPage and the last position is
        // visible. With currentPage 1, maxPage 3 and the last row showing, it is true and page 2
        // is requested.
        boolean notAtBottom = scrollState == OnScrollListener.SCROLL_STATE_IDLE
                && currentPage < maxPage
                && listView.getLastVisiblePosition() == listView.getCount() - 1;

        // The !footerAdded check stops a second request while one is in flight, because the footer
        // stays attached until hideFooter.
        if (notAtBottom && communityAdapter != null && !footerAdded) {
            showFooter();

            currentPage++;
            loadPage(currentPage);
        }

        // Any scroll movement hides the bar, and going idle shows it again and redraws the
        // adapter.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            isScrolling = false;

            animateOperateBar(0);

            communityAdapter.notifyDataSetChanged();
        } else {
            isScrolling = true;

            animateOperateBar(1);
        }
    }

    @Override
    public void onXlistScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Show reply dialog.
     *
     * @param replyBean 回复对象
     */
    void showReplyDialog(final ReplyBean replyBean, final int groupPposition) {
        // 未登录
        if ("XXXXXXXXXXXXXXXX".equals(driverSession.getLogonBean()
                .getToken())) {
            // The token compared above marks a logged-out session, so a login prompt appears
            // instead of the dialog.
            AuthDialogs.showLoginPrompt(activity, 1);
        } else {
            View dialogView = getLayoutInflater().inflate(R.layout.driver_reply,
                    null);
            // Full-screen dialog in the repDialog style. Its views are kept in fields so the
            // separate listener classes built with this activity can reach them.
            final Dialog dialog = new Dialog(this, R.style.repDialog);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.setContentView(dialogView, new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);

            showKeyboardImage = (ImageView) dialogView.findViewById(R.id.img_show_keyboard);
            emoticonView = (EmoticonView) dialogView.findViewById(R.id.ev_keyboard);
            replyEditText = (EditText) dialogView.findViewById(R.id.et_reply);
            sendReplyButton = (Button) dialogView.findViewById(R.id.btn_reply);
            View viewReply = dialogView.findViewById(R.id.view_reply);

            showKeyboardImage.setOnClickListener(new EmoticonToggleListener(this));

            emoticonView.setOnEmoticonTapListener(new HelpEmojiInputCallback(this));

            dialog.setOnDismissListener(new HelpDismissListener(this));

            replyEditText.setOnClickListener(new HelpKeyboardClickListener(this));

            replyEditText.addTextChangedListener(new HelpInputWatcher(this));

            // The send listener is given the dialog, the reply target and the group position.
            sendReplyButton.setOnClickListener(new ReplySendClickListener(this, dialog, replyBean, groupPposition));

            viewReply.setOnClickListener(new DialogCancelClickListener(this, dialog));

            // The dialog opens only for a non-null target that is not the current driver; replying
            // to one's own item shows nothing.
            if (replyBean != null
                    && AppHelper.isCurrentDriver(activity,
                    replyBean.getRepId()) == false) {
                replyEditText.setHint("回复" + replyBean.getRepHitPerson());
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
                replyEditText.requestFocus();
                // Posted to a handler so the keyboard request runs after the dialog has been shown
                // and the field focused.
                new Handler().post(new ShowKeyboardRunnable(this));
            }
        }
    }

    /**
     * 发送回复
     */
    void sendReply(final ReplyBean replyBean, String replyContent,
                           final int groupPosition) {
        // Hides the keyboard first, then shows a loading dialog that both the result and failure
        // handlers receive.
        inputMethodManager.hideSoftInputFromWindow(replyEditText.getWindowToken(), 0);

        final Dialog pd = DialogUtils.createLoadingDialog(this, "发送中", true);
        pd.show();
        RelatedReplySubmitter submitter = new RelatedReplySubmitter(this);
        submitter.setResultCallback(new ReplyResultHandler(this, pd, replyBean));
        submitter.setFailureCallback(new ReplyFailureHandler(this, pd));

        if (replyBean != null) {

            // The current location and the typed text are copied onto the reply bean before
            // submitReply, which also gets groupPosition.
            replyBean.setFlon(driverSession.getLocBean().getLon());
            replyBean.setFlat(driverSession.getLocBean().getLat());
            replyBean.setLoc(driverSession.getLocBean().getAdress());

            replyBean.setRk(replyContent);
            submitter.submitReply(replyBean, groupPosition);
        }
    }

    /**
     * Praise dynamic.
     *
     * @param tId Dynamic ID.
     * @param v   The praise view, disabled while the request runs.
     */
    void praiseDynamic(final String tId, final View v) {
        HttpUtils http = new HttpUtils();
        RequestParams params = RequestParamsFactory.createFormParams(this);
        params.addBodyParameter("tId", tId);
        params.addBodyParameter("drId", driverSession.getLogonBean()
                .getDriverID());
        params.addBodyParameter("tp", "1");

        // Disabling the view before sending keeps a second tap from firing a duplicate request;
        // PraiseResultCallback is given the view.
        v.setEnabled(false);
        http.send(HttpRequest.HttpMethod.POST, operationUrl,
                params, new PraiseResultCallback(this, tId, v));
    }

    /**
     * Fetch activity list from cache file.
     */
    final void loadActiveList() {
        // Starts with an empty list, so an empty cache string or a parse exception hides the
        // activity frame.
        List<ActiveBean> activeList = new ArrayList<>();
        String jsonString = AppHelper.readCacheFile(this, "hdc_dynamic_active.json");
        if (!StringUtils.isEmptyOrNull(jsonString)) {
            try {
                activeList = JSON.parseArray(jsonString, ActiveBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (activeList.size() <= 0) {
            activeFrame.setVisibility(View.GONE);
        } else {
            activeFrame.setVisibility(View.VISIBLE);
            // A new adapter is built on each call, so reloading replaces the grid contents rather
            // than appending.
            activeAdapter = new ActiveListAdapter(this, activity, activeList);
            tagGrid.setAdapter(activeAdapter);
            activeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Update community items after rolling.
     *
     * @param bundle The extras from rolling broadcast.
     */
    void updateCommunityItem(Bundle bundle) {
        // Sentinel values keep existing fields: -1 for counts and an empty string for the
        // description. isp is updated only when non-empty. The reply and praise counts change only
        // together, so repCount 5 with prisCount -1 leaves both unchanged.
        String tId = bundle.getString("tId");
        String repDesc = bundle.getString("repDesc");
        String isp = bundle.getString("isp");
        String repCount = bundle.getString("repCount");
        String prisCount = bundle.getString("prisCount");
        String readCount = bundle.getString("readCount");

        // Stops at the first matching tId and redraws once; if no item matches, nothing changes.
        for (DriverCommunityBean communityBean : communityList) {
            if (communityBean.gettId().equals(tId)) {// 更新帖子
                if (!"-1".equals(repCount) && !"-1".equals(prisCount)) {
                    communityBean.setRpCt(repCount);
                    communityBean.setpCt(prisCount);
                }
                if (!"".equals(repDesc)) {
                    communityBean.setRep(repDesc);
                }
                if (!StringUtils.isEmptyOrNull(isp)) {
                    communityBean.setIsp(isp);
                }
                if (!"-1".equals(readCount)) {
                    communityBean.setZtcnt(readCount);
                }
                communityAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * A null, empty or 0 count hides the banner. Otherwise it is made INVISIBLE while the
     * no-network banner is up, so onEventMainThread can reveal it later. Types 1 to 4 choose the
     * text; any other type keeps the previous text.
     */
    final void showNotice(String type, String cnt, final String tId,
                          final String img) {
        // Raised so that it draws above its siblings in the shared parent.
        dynamicText.bringToFront();

        if (StringUtils.isEmptyOrNull(cnt) || "0".equals(cnt)) {
            dynamicText.setVisibility(View.GONE);
        } else {
            if (noNetText.getVisibility() == View.VISIBLE) {
                dynamicText.setVisibility(View.INVISIBLE);
            } else {
                dynamicText.setVisibility(View.VISIBLE);
            }
            if ("1".equals(type)) {
                dynamicText.setText("多多把你的帖子加精了，点击查看分享给好友");
            } else if ("2".equals(type)) {
                dynamicText.setText("多多把你的帖子置顶了，点击查看分享给好友");
            } else if ("3".equals(type)) {
                dynamicText.setText("您有" + cnt + "条新互动，点击查看");
            } else if ("4".equals(type)) {
                dynamicText.setText("多多MM想看您的头像，点击上传头像");
            }

            // Each call replaces the click listener with one bound to the current type and tId.
            dynamicText.setOnClickListener(new ThemeItemClickListener(this, type, tId));
        }
    }

    /**
     * The album and camera choices each go to their own callback built with this activity.
     */
    final void showChoiceDialog() {
        final TakePhotoDialog choiceDialog = new TakePhotoDialog(this);
        choiceDialog.setAlbumListener(new AlbumOptionCallback(this));
        choiceDialog.setCameraListener(new CameraOptionCallback(this));
        choiceDialog.show();
    }

    /**
     * 上传图片
     *
     * @param filePath 本地图片路径
     */
    private void uploadPhotoFile(final String filePath) {
        // The form is built before the network check. When offline, only a toast appears and the
        // file is not sent; UploadHeadCallback receives the local path.
        RequestParams params = new RequestParams();
        params.addBodyParameter("userID", "0");
        params.addBodyParameter("userType", "0");
        params.addBodyParameter("photoType", "111");// 111=司机头像
        params.addBodyParameter("file", new File(filePath));
        params.addBodyParameter("apptp", "" + appSession.getBrandType());

        HttpUtils http = new HttpUtils();

        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.show(R.string.net_error);
        } else {
            http.send(HttpRequest.HttpMethod.POST, uploadUrl,
                    params, new UploadHeadCallback(this, filePath));
        }
    }

    /**
     * 修改头像
     *
     * @param response 上传图片返回内容
     */
    void submitHeadPhoto(String response, final String filePath) {
        // Saves the uploaded photo's id and URL. headUrl starts as the local path and becomes the
        // returned imgurl once parsing reaches that line.
        RequestParams params = RequestParamsFactory.createFormParams(this);
        params.addBodyParameter("pTp", "111");
        params.addBodyParameter("sTp", "2");
        params.addBodyParameter("tp", "0");
        String headUrl = filePath;

        try {
            JSONObject jo = JSONObject.parseObject(response);
            params.addBodyParameter("pId", jo.getString("photoID"));
            params.addBodyParameter("pUrl", jo.getString("imgurl"));
            headUrl = jo.getString("imgurl");

            // Only status 1 continues to the save request; any other value ends here with a toast.
            if (!"1".equals(jo.getString("status"))) {
                ToastUtils.show("上传头像失败，请重试！");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.show(R.string.net_error);
        } else {
            HttpUtils http = new HttpUtils();
            // HeadPhotoSaveCallback is given headUrl, which holds the server URL after a
            // successful parse.
            http.send(HttpRequest.HttpMethod.POST, uploadImageUrl, params,
                    new HeadPhotoSaveCallback(this, headUrl));
        }
    }
}
