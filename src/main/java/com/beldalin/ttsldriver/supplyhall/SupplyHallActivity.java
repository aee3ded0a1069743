/*
 * Lists goods sources in a paged, pull-to-refresh list filtered by origin city, destination city,
 * vehicle type and vehicle length. Each filter's chosen value is kept as the tag of its TextView,
 * and search reads those four tags plus currentPage to post the query, with SupplyListCallBack
 * handling the reply. A list cached in a file is shown first, and then a refresh starts. City
 * choices come back through onActivityResult, while the type and length dialogs report through
 * listener objects. Arrow icons rotate when a picker opens and rotate back when an event or
 * dismiss callback reports it closed.
 */
package com.beldalin.ttsldriver.supplyhall;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.dialog.CarModelDialog;
import com.beldalin.ttsldriver.dictionaries.AreaDictionary;
import com.beldalin.ttsldriver.dictionaries.ProvinceSelectActivity;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.CarModelData;
import com.beldalin.ttsldriver.util.NetworkUtils;
import com.beldalin.ttsldriver.view.XListView;
import com.beldalin.ttsldriver.view.XListViewListener;

import com.analytics.agent.AnalyticsAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

public class SupplyHallActivity extends FinalActivity implements XListViewListener {

    /**
     * Static so other classes can reach the current account's preferences; onCreate reassigns them
     * each time.
     */
    public static AppPreferences uspf;
    public static AppPreferences uspf_telphone;
    /**
     * Rows backing the adapter, each a string map, the same shape the cache file is parsed into.
     */
    List<Map<String, String>> list = new ArrayList<Map<String, String>>();
    SupplyHallAdapter adapter;
    @ViewInject(id = R.id.tv_fromcity)
    private TextView tv_fromcity;
    @ViewInject(id = R.id.tv_tocity)
    private TextView tv_tocity;
    @ViewInject(id = R.id.iv_fromcity)
    private ImageView iv_fromcity;
    @ViewInject(id = R.id.iv_carType)
    ImageView iv_carType;
    @ViewInject(id = R.id.tv_carType)
    TextView tv_carType;
    @ViewInject(id = R.id.iv_carLength)
    ImageView iv_carLength;
    @ViewInject(id = R.id.tv_carLength)
    TextView tv_carLength;
    @ViewInject(id = R.id.iv_tocity)
    private ImageView iv_tocity;
    @ViewInject(click = "toSeltCity", id = R.id.ll_fromcity)
    private LinearLayout ll_fromcity;
    @ViewInject(click = "toSeltCity", id = R.id.ll_tocity)
    private LinearLayout ll_tocity;
    @ViewInject(click = "toBack", id = R.id.ll_back)
    private LinearLayout ll_back;
    @ViewInject(id = R.id.lv_supply_hall)
    XListView lv_supply_hall;
    @ViewInject(id = R.id.tv_notice)
    private TextView tv_notice;
    @ViewInject(click = "toSeltCarType", id = R.id.ll_carType)
    private LinearLayout ll_carType;
    @ViewInject(click = "toSeltCarLength", id = R.id.ll_carLength)
    private LinearLayout ll_carLength;
    //车型筛选框
    private CarModelDialog carModelSelectDlg;
    //车长筛选框
    private CarModelDialog carLengthSelectDlg;
    private LayoutInflater inflater;
    /**
     * Loading footer inflated once. hasFoot tracks whether it is attached and also stops a new
     * page request while one is still pending.
     */
    private View footView;
    /**
     * Total row count, compared with the adapter's count to decide whether another page exists;
     * for example, 45 total and 20 shown means more remain.
     */
    int totalCount;
    /**
     * One-based page number sent as "pg"; onRefresh resets it and onScrollStateChanged advances
     * it.
     */
    int currentPage = 1;
    Activity mContext;
    /**
     * animation1 turns an arrow from 0 to 180 degrees when a picker opens, and animation2 turns it
     * back; fillAfter keeps the final angle.
     */
    private Animation animation1;
    Animation animation2;
    private boolean hasFoot = false;
    private String urlList = UrlBean.getUrlPrex() + "/QueryGoodSourceListASCII";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supply_hall);
        this.mContext = this;


        ActivityStack.getInstance().pushActivity(this);
        // 初始化页面统计接口
        AnalyticsAgent.init(this);
        uspf = new AppPreferences(this);
        uspf_telphone = new AppPreferences(this, uspf.getPhoneNum());

        lv_supply_hall.setPageName("SupplyHallActivity");

        // Receives string events in onEventMainThread; unregistered in onDestroy.
        EventBus.getDefault().register(this);

        this.inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.footView = inflater.inflate(R.layout.xlistview_footer,
                null);

        //检测网络状态提醒网络状态变化
        if (!NetworkUtils.isNetworkAvailable()) {
            tv_notice.setVisibility(View.VISIBLE);
            tv_notice.bringToFront();
        } else {
            tv_notice.setVisibility(View.GONE);
            tv_notice.setClickable(false);
        }
        evaluationDialog = new Dialog(mContext, R.style.dialog);

        adapter = new SupplyHallAdapter(this, this, list, evaluationDialog);
        lv_supply_hall.setAdapter(adapter);

        // Shows the cached list at once, so the screen isn't empty while the first network refresh
        // runs; an empty or null cache leaves the list empty.
        String hdcGoodsListCache = AppHelper.readCacheFile(mContext, "hdc_goods_list_cache.json");
        if (!TextUtils.isEmpty(hdcGoodsListCache)) {
            list.clear();
            list.addAll(JSON.parseObject(hdcGoodsListCache, new TypeReference<List<Map<String, String>>>() {
            }));
            adapter.notifyDataSetChanged();
        }

        //初始化始发城市
        String cityName = uspf.getAppNowCityName();
        // The origin defaults to the app's current city only when AreaDictionary finds an id for
        // it. The label drops the 市 suffix, and the tag holds the id that search sends.
        if (!TextUtils.isEmpty(cityName)) {
            String regional = AreaDictionary.findCityId(cityName);
            if (!TextUtils.isEmpty(regional)) {
                tv_fromcity.setText(cityName.replace("市", ""));
                tv_fromcity.setTag(regional);
            }
        }
        lv_supply_hall.setXListViewListener(this);

        lv_supply_hall.startRefresh();

        animation1 = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation1.setDuration(300);
        animation1.setFillAfter(true);

        animation2 = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation2.setDuration(300);
        animation2.setFillAfter(true);

        // Listens for the grad-received broadcast; the receiver is unregistered in onDestroy.
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("com.beldalin.ttsldriver.gradReceived");
        registerReceiver(receiver, intentfilter);

    }

    /**
     * A network change toggles the offline notice, and each city-closed event rotates the matching
     * arrow back to its resting angle.
     */
    public void onEventMainThread(String s) {
        if ("NET_STATE_CHANGED".equals(s)) {
            if (!NetworkUtils.isNetworkAvailable()) {
                tv_notice.setVisibility(View.VISIBLE);
                tv_notice.bringToFront();
                tv_notice.setClickable(false);
            } else {
                tv_notice.setVisibility(View.GONE);
            }
        } else if ("FROMCITY_SELECT_CLOSED".equals(s)) {
            iv_fromcity.startAnimation(animation2);
        } else if ("TOCITY_SELECT_CLOSED".equals(s)) {
            iv_tocity.startAnimation(animation2);
        }

    }

    protected void search() {
        if (NetworkUtils.isNetworkAvailable()) {
            tv_notice.setVisibility(View.GONE);
        }
        // All four filter views must carry a non-null tag before this runs, because
        // getTag().toString() throws on null.
        String fcid = tv_fromcity.getTag().toString();
        String tcid = tv_tocity.getTag().toString();
        String vt = tv_carType.getTag().toString();
        String vl = tv_carLength.getTag().toString();

        FinalHttp fh = new FinalHttp();
        // Fifteen-second timeout for the list request.
        fh.configTimeout(15000);
        AjaxParams params = RequestParamsFactory.createParams(mContext);
        params.put("fc", fcid);
        params.put("tc", tcid);
        params.put("vt", vt);
        params.put("vl", vl);
        params.put("pg", String.valueOf(currentPage));

        fh.post(urlList, params, new SupplyListCallBack(this));
    }


    private void addFoot() {
        if (!hasFoot) {
            lv_supply_hall.addFooterView(footView);
            hasFoot = true;
        }
    }

    /**
     * 刷新：从第一页重新检索
     */
    @Override
    public void onRefresh() {
        // Page 1 restarts the query under whatever filters the tags currently hold.
        currentPage = 1;
        search();
    }

    final void removeFoot() {
        if (hasFoot) {
            lv_supply_hall.removeFooterView(footView);
            hasFoot = false;
        }
    }

    public void onScrollStateChanged(int arg1) {
        // Loads more only when scrolling has stopped (state 0) and the last list position, footer
        // included, is visible.
        Boolean loadMore = arg1 == 0 && lv_supply_hall.getLastVisiblePosition() == lv_supply_hall.getCount() - 1;
        int count = adapter.getCount();
        //检查列表是否到底
        if (hasFoot || !loadMore || adapter == null || count >= totalCount) {
            return;
        }
        //加载下一页数据
        addFoot();
        currentPage++;
        search();
    }

    @Override
    public void onXlistScroll(int visibleItemCount, int currentScrollState,
                              int totalItemCount) {

    }

    public void toBack(View view) {
        this.finish();
    }

    public void toSeltCity(View view) {
        Intent intent = new Intent();
        intent.setClass(SupplyHallActivity.this, ProvinceSelectActivity.class);
        intent.putExtra("retClass", this.getClass());
        int requestCode = 0;
        // Request code 1 means origin and 2 means destination, and only the destination picker
        // gets the "allPC" extra. Any other view keeps code 0, which onActivityResult ignores.
        switch (view.getId()) {

            case R.id.ll_fromcity:
                requestCode = 1;
                iv_fromcity.startAnimation(animation1);
                intent.putExtra("reqcode", 1);
                break;
            case R.id.ll_tocity:
                iv_tocity.startAnimation(animation1);
                requestCode = 2;
                intent.putExtra("allPC", "allPC");
                intent.putExtra("reqcode", 2);
                break;
        }
        startActivityForResult(intent, requestCode);
    }

    public void toSeltCarType(View view) {
        iv_carType.startAnimation(animation1);
        // The type dialog is built once and reused, but its dismiss callback is set again on every
        // open.
        if (carModelSelectDlg == null) {
            carModelSelectDlg = new CarModelDialog(this, CarModelData.getCarTypes(2), 2);
            carModelSelectDlg.setItemSelectListener(new CarModelSelectListener(this));
        }
        carModelSelectDlg.setDismissCallback(new CarTypeAnimationListener(this));
        carModelSelectDlg.show();
    }

    public void toSeltCarLength(View view) {
        iv_carLength.startAnimation(animation1);
        // Unlike the type dialog, a new length dialog is built on each open, with a selection
        // listener, a data listener and a dismiss callback.
        carLengthSelectDlg = new CarModelDialog(this, CarModelData.getTonnageOptions(2), 2);
        carLengthSelectDlg.setItemSelectListener(new CarLengthSelectListener(this));
        carLengthSelectDlg.setDataListener(new CarLengthInputListener(this));
        carLengthSelectDlg.setDismissCallback(new CarLengthAnimationListener(this));
        carLengthSelectDlg.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK is handled. The picker's "cName" becomes the label and "cId" becomes the
        // tag read by search, and then the list refreshes under the new filter.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    tv_fromcity.setText(intent.getStringExtra("cName"));
                    tv_fromcity.setTag(intent.getStringExtra("cId"));
                    lv_supply_hall.startRefresh();
                    break;

                case 2:
                    tv_tocity.setText(intent.getStringExtra("cName"));
                    tv_tocity.setTag(intent.getStringExtra("cId"));
                    lv_supply_hall.startRefresh();
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsAgent.onPageEnd("SupplyHallActivity");
        AnalyticsAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        AnalyticsAgent.onPageStart("SupplyHallActivity");
        AnalyticsAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Undoes the receiver and EventBus registrations made in onCreate.
        unregisterReceiver(receiver);
        EventBus.getDefault().unregister(this);

        ActivityStack.getInstance().removeActivity(this);
    }

    /**
     * Static dialog shared with SupplyHallAdapter; reassigned on each onCreate.
     */
    static Dialog evaluationDialog;

    /**
     * Receiver bound to this activity, registered in onCreate for the grad-received action and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver receiver = new GradReceivedReceiver(this);
}
