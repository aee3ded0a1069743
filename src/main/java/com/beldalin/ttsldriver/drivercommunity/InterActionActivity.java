/*
 * Shows the driver's interaction list. onCreate wires the list, a scroll listener and a receiver
 * for new-interaction pushes, then initData posts a request for page 1 whose reply goes to
 * InterActionListCallBack. The helper methods are called from those collaborators. initListData
 * appends parsed rows to mData, which the adapter shares, and noDataShow swaps in an empty-state
 * adapter. addFoot and removeFoot attach and detach the loading footer, tracked by the hasFoot
 * flag.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.analytics.agent.AnalyticsAgent;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.jpush.CallbackReceiver;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.NoDataAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * 我的互动：别人对我的帖子的回复、赞，每页20条，点击打开帖子
 */
public class InterActionActivity extends Activity implements View.OnClickListener {
    Activity mContext;
    AppPreferences uspf;
    List<Map<String, String>> mData = new ArrayList<Map<String, String>>();
    int recordCount;
    ListView listview;
    InterActionAdapter mAdapter;
    boolean hasFoot;
    String urlPrex = UrlBean.getUrlPrex() + "/MyInteractionList";
    private View footView;
    private CallbackReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interaction);
        mContext = this;
        ActivityStack.getInstance().pushActivity(mContext);
        AnalyticsAgent.init(mContext);
        // Preferences are opened twice: the default store supplies the phone number, and that
        // number names the per-user store that holds the login data used for drId.
        uspf = new AppPreferences(mContext, new AppPreferences(mContext).getPhoneNum());

        findViewById(R.id.lay_back).setOnClickListener(this);
        listview = (ListView) findViewById(R.id.lv_content);
        // The footer is inflated once and attached only by addFoot, so the same view can be added
        // and removed repeatedly.
        footView = getLayoutInflater().inflate(R.layout.xlistview_footer, null);
        mAdapter = new InterActionAdapter(this, mContext, mData);
        listview.setOnScrollListener(new InterActionScrollListener(this));

        // 有新互动推送时刷新
        receiver = new CallbackReceiver();
        receiver.setListener(new InterActionPushListener(this));
        // The receiver is registered here and unregistered in onDestroy; the two calls must stay
        // paired or the receiver outlives the activity.
        registerReceiver(receiver, new IntentFilter("com.beldalin.ttsldriver.newrelated"));

        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsAgent.onPageStart("InterActionActivity");
        AnalyticsAgent.onResume(mContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsAgent.onPageEnd("InterActionActivity");
        AnalyticsAgent.onPause(mContext);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        ActivityStack.getInstance().removeActivity(mContext);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only the back layout registers this listener, so any click closes the screen.
        finish();
    }

    final void initData() {
        listview.setAdapter(mAdapter);
        new FinalHttp().post(urlPrex, initParams(1), new InterActionListCallBack(this));
    }

    final AjaxParams initParams(Integer page) {
        AjaxParams params = RequestParamsFactory.createParams(mContext);
        params.put("drId", uspf.getLogonBean().getDriverID());
        // The page number is sent as a string, and the page size is fixed at 20 rows.
        params.put("pg", String.valueOf(page));
        params.put("sz", "20");
        return params;
    }

    /**
     * 互动数组追加到列表，每条一个Map（stp, dpic, grdid, driverName, regName, dataType, remark, sPicUrl, bPicUrl, repTime, tId, cardType）
     */
    final void initListData(String data) {
        // Rows are appended and never cleared, and the adapter is not notified here, so the caller
        // must refresh the list afterwards.
        JSONArray array = JSON.parseArray(data);
        for (int i = 0; i < array.size(); i++) {
            JSONObject object = array.getJSONObject(i);
            Map<String, String> map = new HashMap<String, String>();
            for (String key : object.keySet()) {
                // Each value is stored through getString, so numbers and nested objects are kept
                // in their text form.
                map.put(key, object.getString(key));
            }
            mData.add(map);
        }
    }

    final void noDataShow() {
        // A divider height of 0 lets the single empty-state item show without a separator line.
        listview.setDividerHeight(0);
        listview.setAdapter(new NoDataAdapter(mContext, "暂无互动", R.mipmap.sijibang_nodata, null));
    }

    final void addFoot() {
        listview.addFooterView(footView);
        hasFoot = true;
    }

    final void removeFoot() {
        // The hasFoot check means that calling removeFoot when no footer is attached does nothing.
        if (hasFoot) {
            listview.removeFooterView(footView);
            hasFoot = false;
        }
    }
}
