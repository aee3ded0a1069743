/*
 * Shows the driver community feed inside a Fragment: a paged XListView of posts with a header of
 * activity themes, a filter popup, and a bottom operate bar for lottery, posting and friends. On
 * creation it starts a token check with a LogonCallBack, and initList fills the list from a
 * gzip-compressed JSON cache, starts a network refresh, loads cached themes and registers a
 * receiver for feed-related broadcasts. Paging state is shared by pageNumber, pageCount and
 * footerShown: scrolling to the bottom while idle bumps pageNumber and posts the next page, and
 * the footer flag blocks overlapping loads. Replies, praises and avatar uploads go out as xUtils
 * POSTs, each handled by a callback object that is given this fragment.
 */
package com.beldalin.ttsldriver.newdriverbang;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.active.LotteryListActivity;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.ActiveBean;
import com.beldalin.ttsldriver.bean.DriverCommunityBean;
import com.beldalin.ttsldriver.bean.ReplyBean;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.dialog.AuthDialogs;
import com.beldalin.ttsldriver.drivercommunity.PublishDynamicActivity;
import com.beldalin.ttsldriver.drivercommunity.RelatedReplySubmitter;
import com.beldalin.ttsldriver.drivercommunity.active.ActiveThemeLoader;
import com.beldalin.ttsldriver.drivercommunity.friends.FriendsActivity;
import com.beldalin.ttsldriver.logon.LogonApi;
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

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.RequestParams;

/**
 * 司机帮
 */
public class DriverHelpFragment extends Fragment implements View.OnClickListener, XListViewListener {

    /**
     * Host activity, set first in onCreateView; setupViews, initSessionAndLoad, the receivers and
     * every request use it afterwards.
     */
    Activity activity;
    private final int maxReplyLength = 140;

    RelativeLayout headerLayout;
    LinearLayout backLayout;
    RelativeLayout moreLayout;
    XListView listView;
    LinearLayout operateLayout;
    RelativeLayout lotteryLayout;
    RelativeLayout publishLayout;
    RelativeLayout friendsLayout;

    private View footerView;
    private FrameLayout activeContainer;
    private MyGridView tagGridView;

    private AppPreferences localSession;
    AppPreferences userSession;

    List<DriverCommunityBean> dynamicList;
    DriverCommunityAdapter dynamicAdapter;

    private ActiveListAdapter activeAdapter;

    /**
     * Sent to the server as "ptp" on every page request; showFilterMenu highlights the matching
     * entry for the values "0" to "3".
     */
    String filterType = "0";
    //总页数
    int pageCount;
    //当前页
    int pageNumber;
    /**
     * True while the loading footer is attached to the list; it keeps showFooter and hideFooter
     * from adding or removing the footer twice, stops a second auto-load, and makes animateOperate
     * do nothing.
     */
    private boolean footerShown;
    /**
     * Starts at -1 so the first animateOperate call, with either 0 or 1, differs from it and runs.
     */
    private int operateState = -1;

    /**
     * Created in initList; onDestroy skips unregistering when it is still null, so destroying
     * before initList ran does not call unregisterReceiver.
     */
    private BroadcastReceiver refreshReceiver;

    //cache file name
    String cacheFileName = "hdc_dynamic_cache.json";
    //缓存信息("share":分享信息{"ActionUrl":"", "Title":""}, "da":"压缩的信息集合")
    String shareUrl = "";
    String shareTitle = "";

    //网络请求url
    private String queryDynamicUrl = UrlBean.getUrlPrex() + "/QueryDynamicListNew";
    /**
     * Request URLs are built once, when the fragment is constructed, from the prefixes UrlBean
     * returns at that moment.
     */
    private String operateUrl = UrlBean.getUrlPrex() + "/OperationRelated";
    //上传头像url
    private String uploadUrl = UrlBean.getUrlUpLoad() + "/appUpload";
    private String uploadImageUrl = UrlBean.getUrlPrex() + "/UploadImageInfo";

    Dialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_driver_help, null);

        // The activity must be stored before setupViews and initSessionAndLoad, since both read
        // it.
        activity = getActivity();
        ViewUtils.inject(activity);
        headerLayout = (RelativeLayout) view.findViewById(R.id.relative_header);
        backLayout = (LinearLayout) view.findViewById(R.id.linear_back);
        moreLayout = (RelativeLayout) view.findViewById(R.id.relative_more);
        listView = (XListView) view.findViewById(R.id.lv_content);
        operateLayout = (LinearLayout) view.findViewById(R.id.linear_operate);
        lotteryLayout = (RelativeLayout) view.findViewById(R.id.relative_choujiang);
        publishLayout = (RelativeLayout) view.findViewById(R.id.relative_fatie);
        friendsLayout = (RelativeLayout) view.findViewById(R.id.relative_shuren);

        headerLayout.setVisibility(View.GONE);
        // The host activity is pushed on the shared ActivityStack each time this view is created.
        ActivityStack.getInstance().pushActivity(activity);
        com.analytics.agent.AnalyticsAgent.init(activity);

        // setupViews adds the list header before initList sets any adapter; on older Android
        // versions ListView rejects addHeaderView once an adapter is set.
        setupViews();
        initSessionAndLoad();

        return view;
    }

    @Override
    public void onResume() {
        // Uses the same page name that setupViews gives the list, so page timing and list events
        // are reported under one name.
        com.analytics.agent.AnalyticsAgent.onPageStart("DriverHelpActivity");
        com.analytics.agent.AnalyticsAgent.onResume(activity);
        super.onResume();
    }

    @Override
    public void onPause() {
        com.analytics.agent.AnalyticsAgent.onPageEnd("DriverHelpActivity");
        com.analytics.agent.AnalyticsAgent.onPause(activity);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (refreshReceiver != null) {
            activity.unregisterReceiver(refreshReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //发表动态后刷新
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Restarts the list refresh so the newly published post shows up.
            listView.startRefresh();
            //拍照后返回
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            ToastUtils.show("拍照成功");

            // The photo path is passed to the crop screen, whose result comes back with request
            // code 3.
            Intent intent = new Intent(activity, ImageCropActivity.class);
            intent.putExtra("photoPath", photoPath);
            startActivityForResult(intent, 3);

        } else if (requestCode == 3) {
            // A cancelled crop or missing result Intent is ignored without any message.
            if (Activity.RESULT_OK == resultCode && data != null) {
                String headFilePath = data.getStringExtra("head_path");
                if (!StringUtils.isEmptyOrNull(headFilePath)) {
                    uploadHeadFile(headFilePath);
                } else {
                    ToastUtils.show("头像上传失败，请重试！");
                }
            }
        }
        // Checked on its own after the chain above; these result codes are handed to the Tencent
        // SDK with ShareUtil.qqListener to finish a share.
        if (requestCode == 10104 || requestCode == 10103) {
            com.tencent.tauth.Tencent.handleResultData(data, ShareUtil.qqListener);
        }
    }

    private void setupViews() {
        View vpView = activity.getLayoutInflater().inflate(R.layout.dynamic_active_viewpager, null);
        activeContainer = (FrameLayout) vpView.findViewById(R.id.frame_active);
        tagGridView = (MyGridView) vpView.findViewById(R.id.gv_tag);
        // The header (theme container and tag grid) is added as not selectable, so taps on it do
        // not count as list item clicks.
        listView.addHeaderView(vpView, null, false);

        // Inflated once and reused; showFooter and hideFooter add and remove this same view.
        footerView = LayoutInflater.from(activity).inflate(R.layout.xlistview_footer, null);

        backLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
        lotteryLayout.setOnClickListener(this);
        publishLayout.setOnClickListener(this);
        friendsLayout.setOnClickListener(this);

        listView.setPageName("DriverHelpActivity");
        listView.setXListViewListener(this);
    }

    final void initList() {
        // The adapter holds this same list, so later edits in loadCache, updateDynamicCounts and
        // the page callbacks appear after notifyDataSetChanged.
        dynamicList = new ArrayList<DriverCommunityBean>();
        dynamicAdapter = new DriverCommunityAdapter(this, activity, dynamicList);

        listView.setAdapter(dynamicAdapter);
        // Cached posts are shown first; the refresh started next then loads page 1 from the
        // network.
        loadCache();
        listView.startRefresh();
        loadActiveThemes();
        activity.sendBroadcast(new Intent("com.beldalin.ttsldriver.DRIVER_RELATED_READ"));

        //broadcast receiver
        refreshReceiver = new DynamicBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.beldalin.ttsldriver.newrelated");
        filter.addAction("com.beldalin.ttsldriver.DRIVER_SHARE_DYNAMIC");
        filter.addAction("com.beldalin.ttsldriver.DYNAMIC_DETAIL_REP");
        filter.addAction("com.beldalin.ttsldriver.CHANGER_HEADER");
        filter.addAction("com.beldalin.ttsldriver.DRIVER_HELP_REFRESH");
        filter.addAction("com.beldalin.ttsldriver.ACTIVE_THEME_COUNT");
        filter.addAction("com.beldalin.ttsldriver.DRIVER_INTERACTION");
        filter.addAction("com.beldalin.ttsldriver.DRIVER_HELP_NEWINTER");
        filter.addAction("com.beldalin.ttsldriver.ACTION_THEME_REPLY");
        filter.addAction("com.beldalin.ttsldriver.ACTION_THEME_PRISE");
        filter.addAction("SINGLE_SELECT_OK");
        activity.registerReceiver(refreshReceiver, filter);
    }

    //初始化session,并发送token验证请求
    private void initSessionAndLoad() {
        // localSession holds the phone number; userSession, keyed by that number, supplies the
        // logon bean (token, driver id, name) and location used by the requests below.
        localSession = new AppPreferences(activity);
        userSession = new AppPreferences(activity, localSession.getPhoneNum());

        // Must be set before any reply dialog opens, since sendReply and the keyboard listeners
        // use it.
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        loadingDialog = DialogUtils.createLoadingDialog(activity, "正在加载数据，请稍后...", true);
        // The cancelable loading dialog is kept in a field and shown before the token check is
        // posted with LogonCallBack.
        loadingDialog.show();

        //验证token
        LogonApi.postTokenRequest(activity, AppHelper.getDeviceId(activity), localSession.getPhoneNum(), userSession.getLogonBean().getToken(), new LogonCallBack(this));
    }

    //加载缓存
    private void loadCache() {

        try {
            // Any failure here (no cache file, bad JSON, missing "share" or "da") is caught and
            // printed, leaving the list as it was.
            JSONObject cacheJsonObject = JSONObject.parseObject(AppHelper.readCacheFile(activity, cacheFileName));

            JSONObject shareObject = JSONObject.parseObject(cacheJsonObject.getString("share"));
            shareTitle = shareObject.getString("Title");
            shareUrl = shareObject.getString("ActionUrl");

            // "da" holds the post list as a gzip-compressed string; it is decompressed, then
            // parsed into beans.
            List<DriverCommunityBean> dynamicCache = JSONArray.parseArray(GzipStringUtils.decompress(cacheJsonObject.getString("da")), DriverCommunityBean.class);
            // An empty or null cache swaps in a NoDataAdapter with a "no data" message; the later
            // refresh sets the real adapter again.
            if (null != dynamicCache && dynamicCache.size() != 0) {
                dynamicList.clear();
                dynamicList.addAll(dynamicCache);
                listView.setAdapter(dynamicAdapter);
            } else {
                listView.setAdapter(new NoDataAdapter(activity, "暂无数据", R.mipmap.icon_nodata, null));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //第一页数据加载
    private void loadFirstPage() {
        // When offline it posts NET_STATE_CHANGED on EventBus, shows a toast and stops the refresh
        // indicator so it does not keep spinning.
        if (NetworkUtils.isNetworkAvailable()) {
            HttpUtils httpUtils = new HttpUtils();
            RequestParams params = RequestParamsFactory.createFormParams(activity);
            params.addBodyParameter("drId", userSession.getLogonBean().getDriverID());
            params.addBodyParameter("tp", "0");
            params.addBodyParameter("prv", "");
            params.addBodyParameter("pg", "1");        //第一页从1开始
            // Pages hold 10 items; spid "0" asks for the newest posts, unlike loadPage which sends
            // the last loaded post id.
            params.addBodyParameter("sz", "10");
            params.addBodyParameter("spid", "0");
            params.addBodyParameter("isios", "0");
            params.addBodyParameter("ptp", filterType);
            httpUtils.send(HttpMethod.POST, queryDynamicUrl, params, new LoadCommunityCallBack(this));

        } else {
            EventBus.getDefault().post("NET_STATE_CHANGED");
            ToastUtils.show(R.string.net_error);
            listView.stopRefresh();
        }
    }

    //加载指定页数据
    private void loadPage(int pageNumber) {
        if (NetworkUtils.isNetworkAvailable()) {
            HttpUtils httpUtils = new HttpUtils();
            RequestParams params = RequestParamsFactory.createFormParams(activity);
            params.addBodyParameter("drId", userSession.getLogonBean().getDriverID());
            params.addBodyParameter("tp", "0");
            params.addBodyParameter("prv", "");
            params.addBodyParameter("pg", String.valueOf(pageNumber));
            params.addBodyParameter("sz", "10");
            // The tId of the last post in the list is sent as spid, so the server can continue
            // after the item already shown.
            params.addBodyParameter("spid", dynamicList.get(dynamicList.size() - 1).gettId());
            params.addBodyParameter("isios", "0");
            params.addBodyParameter("ptp", filterType);
            httpUtils.send(HttpMethod.POST, queryDynamicUrl, params, new LoadMoreCallBack(this));
        } else {
            EventBus.getDefault().post("NET_STATE_CHANGED");
            ToastUtils.show(R.string.net_error);
            hideFooter();
            // Undoes the increment made in onScrollStateChanged: with pageNumber 2 after a scroll,
            // an offline attempt sets it back to 1, so the next idle scroll asks for page 2 again.
            this.pageNumber--;
        }
    }

    private void showFooter() {
        if (!footerShown) {
            listView.addFooterView(footerView);
            // The operate bar is hidden while the loading footer is visible so the two do not
            // overlap.
            operateLayout.setVisibility(View.INVISIBLE);
            footerShown = true;
        }
    }

    final void hideFooter() {
        if (footerShown) {
            listView.removeFooterView(footerView);
            operateLayout.setVisibility(View.VISIBLE);
            footerShown = false;
            // Called after footerShown is cleared, because animateOperate does nothing while the
            // footer is shown.
            animateOperate(0);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            //显示筛选菜单
            case R.id.relative_more:
                showFilterMenu(v);
                break;

            //抽奖
            case R.id.relative_choujiang:
                // Lottery and posting both need a non-empty registered name; otherwise the prompt
                // to complete car information is shown.
                if (userSession.getLogonBean().getRegName().length() > 0) {
                    LotteryListActivity.start(activity);
                } else {
                    CarInfoPromptUtils.showCompleteCarInfoPrompt(activity);
                }
                break;

            //发帖
            case R.id.relative_fatie:
                if (userSession.getLogonBean().getRegName().length() > 0) {
                    // Opens the publish screen with request code 1; onActivityResult refreshes the
                    // list when it returns RESULT_OK.
                    publishDynamic(0);
                } else {
                    CarInfoPromptUtils.showCompleteCarInfoPrompt(activity);
                }
                break;

            //熟人
            case R.id.relative_shuren:
                FriendsActivity.start(activity);
                break;

            default:
                break;
        }
    }

    //弹出过滤菜单
    private void showFilterMenu(View ankerView) {
        View popView = LayoutInflater.from(activity).inflate(R.layout.sijibang_popup_menu, null);

        // The popup fills the screen; the transparent background is what lets an outside touch
        // close a focusable PopupWindow.
        PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        RelativeLayout relativeTouch = (RelativeLayout) popView.findViewById(R.id.relative_pop);
        TextView allTextView = (TextView) popView.findViewById(R.id.tv_check_all);
        TextView familiarTextView = (TextView) popView.findViewById(R.id.tv_check_familiar);
        TextView mineTextView = (TextView) popView.findViewById(R.id.tv_check_mine);
        TextView featuredTextView = (TextView) popView.findViewById(R.id.tv_check_jinghua);

        // Only the entry for the current filterType ("0" to "3") turns light orange; any other
        // value leaves all four in their default color.
        if ("0".equals(filterType)) {
            allTextView.setTextColor(getResources().getColor(R.color.light_orange));
        } else if ("1".equals(filterType)) {
            familiarTextView.setTextColor(getResources().getColor(R.color.light_orange));
        } else if ("2".equals(filterType)) {
            mineTextView.setTextColor(getResources().getColor(R.color.light_orange));
        } else if ("3".equals(filterType)) {
            featuredTextView.setTextColor(getResources().getColor(R.color.light_orange));
        }

        // Each listener gets this fragment and the popup, so a choice can both change the filter
        // and close the menu.
        relativeTouch.setOnClickListener(new DismissPopupListener(this, popupWindow));
        allTextView.setOnClickListener(new SelectFilterAllListener(this, popupWindow));
        familiarTextView.setOnClickListener(new SelectFilterOneListener(this, popupWindow));
        mineTextView.setOnClickListener(new SelectFilterTwoListener(this, popupWindow));
        featuredTextView.setOnClickListener(new PopupDismissClickListener(this, popupWindow));

        popupWindow.showAsDropDown(ankerView);
    }

    //发布动态
    private void publishDynamic(int type) {
        Intent intent = new Intent();
        intent.setClass(activity, PublishDynamicActivity.class);
        intent.putExtra("type", type);
        // The fragment's class is passed as "retClass" alongside the post type.
        intent.putExtra("retClass", getClass());
        startActivityForResult(intent, 1);
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts paging at page 1 and also asks ActiveThemeLoader for fresh
        // activity themes.
        pageNumber = 1;
        loadFirstPage();
        ActiveThemeLoader.requestThemes(activity);
    }

    //show or hide operate layout
    private void animateOperate(int animEvent) {
        //先当前状态判断，如果和上次一样则不执行动画
        if (operateState != animEvent && !footerShown) {
            // Runs only when the event differs from the last one and no footer is shown: two
            // scroll-start events in a row (1, 1) animate once; 0 starts hideAnimation and any
            // other value showAnimation, each skipped when null.
            operateState = animEvent;
            if (animEvent == 0) {
                operateLayout.clearAnimation();
                if (null != hideAnimation) {
                    operateLayout.startAnimation(hideAnimation);
                }
            } else {
                operateLayout.clearAnimation();
                if (null != showAnimation) {
                    operateLayout.startAnimation(showAnimation);
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(int scrollState) {
        //自动加载
        boolean autoLoad = scrollState == 0 && pageNumber < pageCount && listView.getLastVisiblePosition() == listView.getCount() - 1;
        // Example: pageCount 3 and pageNumber 1, the list stops with its last row visible, so the
        // footer is shown and page 2 is requested; footerShown then blocks another load until
        // hideFooter runs.
        if (autoLoad && dynamicAdapter != null && !footerShown) {
            showFooter();
            //load next page
            pageNumber++;
            loadPage(pageNumber);
        }

        // The scrolling flag tracks the scroll state; the adapter is refreshed only once scrolling
        // stops.
        if (scrollState == 0) {
            scrolling = false;
            animateOperate(0);
            // scroll stopped,update ui
            dynamicAdapter.notifyDataSetChanged();
        } else {
            scrolling = true;
            animateOperate(1);
        }
    }

    /**
     * Null-checked in animateOperate before use, so without them the operate bar changes no
     * position.
     */
    private TranslateAnimation showAnimation;
    private TranslateAnimation hideAnimation;

    @Override
    public void onXlistScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    private boolean scrolling = false;

    //显示评论Dialog
    void showReplyDialog(ReplyBean replyBean, int position) {
        //未登录情形处理
        if ("XXXXXXXXXXXXXXXX".equals(userSession.getLogonBean().getToken())) {
            // When the token equals this fixed value, no dialog is built and the login prompt is
            // shown instead.
            AuthDialogs.showLoginPrompt(activity, 1);

        } else {
            //创建dialog
            View dialogView = activity.getLayoutInflater().inflate(R.layout.driver_reply, null);

            // Full-screen dialog that closes on back or on a touch outside its content.
            Dialog dialog = new Dialog(activity, R.style.repDialog);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.setContentView(dialogView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

            // These fields are overwritten on each call; the listeners below receive the fragment
            // and read the views through it.
            keyboardImage = (ImageView) dialogView.findViewById(R.id.img_show_keyboard);
            emoticonView = (EmoticonView) dialogView.findViewById(R.id.ev_keyboard);
            replyEditText = (EditText) dialogView.findViewById(R.id.et_reply);
            replyButton = (Button) dialogView.findViewById(R.id.btn_reply);
            View viewReply = dialogView.findViewById(R.id.view_reply);

            keyboardImage.setOnClickListener(new PhotoClickListener(this));
            emoticonView.setOnEmoticonTapListener(new EmoticonTapListener(this));
            dialog.setOnDismissListener(new ReplyDismissListener(this));
            replyEditText.setOnClickListener(new ReplyFieldClickListener(this));
            replyEditText.addTextChangedListener(new ReplyTextWatcher(this));
            replyButton.setOnClickListener(new ReplySendListener(this, dialog, replyBean, position));
            viewReply.setOnClickListener(new HideKeyboardDismissListener(this, dialog));

            // The dialog is shown only for a non-null replyBean whose author is not the current
            // driver; otherwise it is built but never shown.
            if (null != replyBean && !AppHelper.isCurrentDriver(activity, replyBean.getRepId())) {
                replyEditText.setHint("回复" + replyBean.getRepHitPerson());
                if (null != dialog && !dialog.isShowing()) {
                    dialog.show();
                }
                replyEditText.requestFocus();
                // Posted to the Handler so the keyboard request runs after the current message,
                // once the dialog is shown and the field has focus.
                new Handler().post(new ShowKeyboardRunnable(this));
            }
        }
    }

    //发表评论
    final void sendReply(ReplyBean replyBean, String transNumber, int position) {
        // The keyboard is hidden before the loading dialog appears.
        inputMethodManager.hideSoftInputFromWindow(replyEditText.getWindowToken(), 0);

        // This local dialog shadows the field; it is handed to both callbacks so either result can
        // close it.
        Dialog loadingDialog = DialogUtils.createLoadingDialog(activity, "发送中", true);
        loadingDialog.show();

        RelatedReplySubmitter replySubmitter = new RelatedReplySubmitter(activity);
        replySubmitter.setResultCallback(new ReplyCallback(this, loadingDialog, replyBean));
        replySubmitter.setFailureCallback(new ServerErrorCallback(this, loadingDialog));

        // The reply is sent only with a non-null bean; it is stamped with the user's longitude,
        // latitude and address, and "rk" is set to transNumber.
        if (null != replyBean) {
            replyBean.setFlon(userSession.getLocBean().getLon());
            replyBean.setFlat(userSession.getLocBean().getLat());
            replyBean.setLoc(userSession.getLocBean().getAdress());
            replyBean.setRk(transNumber);
            replySubmitter.submitReply(replyBean, position);
        }
    }

    //动态点赞
    void praiseDynamic(String tid, View view) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = RequestParamsFactory.createFormParams(activity);
        params.addBodyParameter("tId", tid);
        params.addBodyParameter("drId", userSession.getLogonBean().getDriverID());
        params.addBodyParameter("tp", "1");
        // The tapped view is disabled before the request goes out, so repeat taps cannot send a
        // second praise; the view is passed to PraiseCallBack with the tId.
        view.setEnabled(false);
        httpUtils.send(HttpMethod.POST, operateUrl, params, new PraiseCallBack(this, tid, view));
    }

    EditText replyEditText;
    Button replyButton;
    ImageView keyboardImage;
    EmoticonView emoticonView;
    boolean emoticonShown;
    InputMethodManager inputMethodManager;

    private String photoPath;

    //加载活动主题
    final void loadActiveThemes() {
        // Starts empty so a missing cache or a parse failure leaves size 0 and hides the theme
        // container.
        List<ActiveBean> themeList = new ArrayList<ActiveBean>();
        String file = "hdc_dynamic_active.json";
        String jsonStr = AppHelper.readCacheFile(activity, file);
        if (!StringUtils.isEmptyOrNull(jsonStr)) {
            try {
                themeList = JSON.parseArray(jsonStr, ActiveBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (themeList.size() <= 0) {
            activeContainer.setVisibility(View.GONE);
        } else {
            activeContainer.setVisibility(View.VISIBLE);
            // A new adapter is built from the cached list on each call.
            activeAdapter = new ActiveListAdapter(this, activity, themeList);
            tagGridView.setAdapter(activeAdapter);
            activeAdapter.notifyDataSetChanged();
        }
    }

    //更新某条动态点赞数和评论数
    void updateDynamicCounts(Bundle bundle) {
        // The counts arrive as strings, and "-1" means leave that value unchanged.
        String tId = bundle.getString("tId");
        String repDesc = bundle.getString("repDesc");
        String isPrise = bundle.getString("isp");
        String repCount = bundle.getString("repCount");
        String praiseCount = bundle.getString("prisCount");
        String readCount = bundle.getString("readCount");

        for (DriverCommunityBean dynamicBean : dynamicList) {
            if (dynamicBean.gettId().equals(tId)) {
                // Reply and praise counts are updated together, only when neither is "-1".
                if (!"-1".equals(repCount) && !"-1".equals(praiseCount)) {
                    dynamicBean.setRpCt(repCount);
                    dynamicBean.setpCt(praiseCount);
                }
                // Only the empty string is skipped here; a null repDesc passes this check and is
                // set.
                if (!"".equals(repDesc)) {
                    dynamicBean.setRep(repDesc);
                }
                if (!StringUtils.isEmptyOrNull(isPrise)) {
                    dynamicBean.setIsp(isPrise);
                }
                if (!"-1".equals(readCount)) {
                    dynamicBean.setZtcnt(readCount);
                }
                // Only the first post with a matching tId is updated, then the loop stops.
                dynamicAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    //上传头像图片
    private void uploadHeadFile(String headPath) {
        // Multipart request carrying the cropped image file; photo type "111" matches the "pTp"
        // sent later in uploadHeadResult.
        RequestParams params = new RequestParams();
        params.addBodyParameter("userID", "0");
        params.addBodyParameter("userType", "0");
        params.addBodyParameter("photoType", "111");
        params.addBodyParameter("file", new File(headPath));
        params.addBodyParameter("apptp", "" + localSession.getBrandType());

        HttpUtils httpUtils = new HttpUtils();
        // When offline only a toast is shown and nothing is sent.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.show(R.string.net_error);
        } else {
            httpUtils.send(HttpMethod.POST, uploadUrl, params, new AvatarUploadCallBack(this, headPath));
        }
    }

    //上传头像结果
    void uploadHeadResult(String uploadJson, String headPath) {
        RequestParams params = RequestParamsFactory.createFormParams(activity);
        params.addBodyParameter("pTp", "111");
        params.addBodyParameter("sTp", "2");
        params.addBodyParameter("tp", "0");
        // Falls back to the local file path when the response cannot be parsed before "imgurl" is
        // read.
        String headUrl = headPath;
        try {
            JSONObject jsonObject = JSONObject.parseObject(uploadJson);
            params.addBodyParameter("pId", jsonObject.getString("photoID"));
            params.addBodyParameter("pUrl", jsonObject.getString("imgurl"));
            headUrl = jsonObject.getString("imgurl");
            // The save request is sent only when the upload response status is "1"; any other
            // status shows a toast and returns.
            if (!"1".equals(jsonObject.getString("status"))) {
                ToastUtils.show("上传头像失败，请重试！");
                return;
            }
        } catch (Exception e) {
            // On a parse failure the error is printed and the save request is still sent, lacking
            // pId and pUrl.
            e.printStackTrace();
        }

        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.show(R.string.net_error);
        } else {
            // The image URL (or the local path fallback) is given to AvatarSaveCallBack with the
            // save request.
            new HttpUtils().send(HttpMethod.POST, uploadImageUrl, params, new AvatarSaveCallBack(this, headUrl));
        }
    }
}
