/*
 * Lists the transport events reported for one plan, paged from the server, and reacts to upload
 * results. onCreate registers with EventBus and reads the plan number, custom plan number and
 * transport status from the launching intent; initData then posts the request, and its callback
 * fills the list. Upload outcomes arrive as Messages on the main thread and update the per-event
 * views kept in layoutMap; a success reloads the first page. Reporting a new event opens
 * UpdateEventActivity, and returning from it also reloads the first page; onDestroy undoes the
 * EventBus registration.
 */
package com.beldalin.ttsldriver.etms;

import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.etms.model.EventType;
import com.beldalin.ttsldriver.etms.model.GpsLocation;
import com.beldalin.ttsldriver.etms.model.TransportEvent;
import com.beldalin.ttsldriver.etms.service.UploadBinder;
import com.beldalin.ttsldriver.etms.view.PagingListener;
import com.beldalin.ttsldriver.view.XListView;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.ToastUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

/**
 * 上报事件列表
 */

public class UpdateListActivity extends FinalActivity implements PagingListener {
    private static final int START_SERVICE = 1;
    /**
     * 加载更多
     */
    public static final int TYPE_LOAD_MORE = 0x000002;

    /**
     * Static, so these values are shared by every instance of this activity; dividePage compares
     * the adapter's row count against recordCount.
     */
    static int pageCount = 0;
    static int recordCount = 0;
    UploadBinder binder;

    UpdateListAdapter adapter;

    @ViewInject(id = R.id.update_listview)
    XListView update_listview;
    /**
     * Guards the footer view so addFoot and removeFoot never add or remove it twice.
     */
    Boolean hasFoot = false;
    private View footView;

    @ViewInject(id = R.id.waybillno_tv)
    TextView waybillno_tv;
    private AppPreferences uspf_telphone;
    private int pageindex = 1;
    String localVersion = "";
    String TAG = "UpdateListActivity";
    private String getUpdateListUrl = UrlBean.getEtmsUrl() + "/GetTransportEventList";
    @ViewInject(id = R.id.tv_tag)
    TextView tv_tag;
    @ViewInject(id = R.id.tv_event_count)
    TextView tv_event_count;
    @ViewInject(id = R.id.lay_back, click = "back")
    LinearLayout lay_back;
    @ViewInject(id = R.id.lay_refresh)
    LinearLayout lay_refresh;
    @ViewInject(id = R.id.tv_operate, click = "updateEvent")
    TextView tv_operate;

    ArrayList<TransportEvent> updateList = new ArrayList<TransportEvent>();
    ArrayList<GpsLocation> positionBeans = new ArrayList<>();

    Intent intent;
    AppPreferences userMsg;

    /**
     * 货主合同号
     */
    private String customPlanNO;

    /**
     * 运输状态
     */
    private int transportStatus;


    /**
     * 上报事件UI列表
     */
    Map<String, View> layoutMap = new HashMap<>();
    int file_type = 1;
    String uploadPath = "";
    String uploadFileUrl = UrlBean.getEtmsUrl() + "/UploadFileOrImg";
    int staticEventID;
    /**
     * 当前运单编号
     */
    private String planNo;

    private final int UPDATE_RESULT = 2;

    /**
     * Message handling goes to UpdateListHandler and the service connection to
     * UpdateListUploadConnection, and both hold this activity.
     */
    Handler handler = new Handler(new UpdateListHandler(this));
    ServiceConnection conn = new UpdateListUploadConnection(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updatelist);
        ActivityStack.getInstance().pushActivity(this);
        EventBus.getDefault().register(this);
        pageindex = 1;
        init();
    }

    private void init() {
        userMsg = new AppPreferences(this);
        uspf_telphone = new AppPreferences(this, userMsg.getPhoneNum());
        planNo = getIntent().getStringExtra("planNo");
        customPlanNO = getIntent().getStringExtra("customPlanNO");
        transportStatus = getIntent().getIntExtra("transportStatus", 0);
        tv_tag.setText("上报事件");
        // The report button is shown for every transport status except 2100 and 2200.
        if (transportStatus != 2100 && transportStatus != 2200) {
            tv_operate.setVisibility(View.VISIBLE);
            tv_operate.setText(" 上报");
        } else {
            tv_operate.setVisibility(View.GONE);
        }

        waybillno_tv.setText(customPlanNO);
        update_listview.setXListViewListener(this);
        footView = getLayoutInflater().inflate(R.layout.xlistview_footer, null);

        // If the package lookup fails, localVersion stays empty and the error is only printed.
        try {
            localVersion = String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        initData(0);
    }

    /**
     * The load type picks the page. TYPE_LOAD_MORE (2) first advances pageindex, for example from
     * 1 to 2, and requests that page; any other value resets pageindex to 1. Only type 0 shows
     * lay_refresh. The request carries device ID, phone, token, version code, brand type and plan
     * number, and EventListCallback gets the result along with the same load type. Any exception
     * is logged and not rethrown.
     */
    public void initData(int loadType) {
        try {
            if (loadType != TYPE_LOAD_MORE) {
                pageindex = 1;
            }
            int pageCur = pageindex;
            if (loadType == TYPE_LOAD_MORE) {
                pageCur = ++pageindex;
            }
            AjaxParams params = new AjaxParams();
            params.put("m", AppHelper.getDeviceId(this));
            params.put("p", userMsg.getPhoneNum());
            params.put("tk", uspf_telphone.getLogonBean().getToken());
            params.put("vc", String.valueOf(AppHelper.getVersionCode(this)));
            params.put("apptp", userMsg.getBrandType() + "");
            params.put("planno", planNo);
            params.put("pageindex", pageCur + "");
            if (loadType == 0) {
                lay_refresh.setVisibility(View.VISIBLE);
            }

            FinalHttp fh = new FinalHttp();
            fh.post(getUpdateListUrl, params, new EventListCallback(this, loadType));

        } catch (Exception e) {
            Log.e("msg", e.getMessage());
        }
    }

    /**
     * 接收上传完成的事件
     */
    public void onEventMainThread(Message msg) {
        // The message data carries an EventType ordinal under "type" and the event ID under
        // "evid"; an ordinal outside EventType's range throws.
        Bundle bundle = msg.getData();
        int type = bundle.getInt("type");
        final int eventID = bundle.getInt("evid");
        switch (EventType.values()[type]) {
            case UPLOAD_FAIL:
                ToastUtils.show("上传失败", 1);
                // Views are looked up by event ID plus a suffix; for example, event 42 uses
                // "42_lay", "42_status" and "42_again". If the event has no registered row, only
                // the toast is shown.
                LinearLayout lay = (LinearLayout) layoutMap.get(eventID + "_lay");
                TextView des = (TextView) layoutMap.get(eventID + "_status");
                TextView again = (TextView) layoutMap.get(eventID + "_again");
                if (lay == null) {
                    break;
                }
                lay.setVisibility(View.VISIBLE);
                des.setText("上传失败");
                des.setTextColor(getResources().getColor(R.color.red));
                again.setVisibility(View.VISIBLE);
                break;
            case UPLOAD_SUCCESS:
                ToastUtils.show("上传成功", 1);
                LinearLayout lay1 = (LinearLayout) layoutMap.get(eventID + "_lay");
                // Only an event with a registered row hides that row and reloads page 1; other
                // events just show the toast.
                if (lay1 != null) {
                    lay1.setVisibility(View.GONE);
                    initData(1);
                }
                break;
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Pull-to-refresh uses load type 1, which goes back to page 1 without showing the refresh
        // indicator.
        initData(1);
    }

    /**
     * 跳转上报事件
     */
    public void updateEvent(View v) {
        Intent intent = new Intent(this, UpdateEventActivity.class);
        intent.putExtra("planNo", planNo);
        // TYPE_LOAD_MORE doubles as the request code that onActivityResult checks.
        startActivityForResult(intent, TYPE_LOAD_MORE);
    }

    /**
     * 返回是否上传数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code counts here, so returning from the report screen always sets isUpload
        // and reloads page 1.
        if (requestCode == TYPE_LOAD_MORE) {
            isUpload = true;
            initData(1);
        }
    }

    boolean isUpload = false;

    @Override
    public void dividePage() {
        // Asks for the next page only while the adapter holds fewer rows than recordCount; if
        // there is no adapter yet, nothing is loaded.
        if (adapter != null && adapter.getCount() < recordCount) {
            initData(TYPE_LOAD_MORE);
        }
    }

    /**
     * 显示轨迹
     */
    public void showPositions() {
        // The whole positions list is passed as an extra, together with the fixed values selectId
        // -1 and navigation 1.
        if (positionBeans.isEmpty()) {
            ToastUtils.show("无经纬度数据", 1);
            return;
        }
        Intent intent = new Intent(this, ETMSShowPositionsActivity.class);
        intent.putExtra("positionBeans", positionBeans);
        intent.putExtra("selectId", -1);
        intent.putExtra("navigation", 1);
        startActivity(intent);
    }

    /**
     * 格式化时间
     */
    public String formatTime(String time) {
        // Only the empty string becomes "--"; any other value, including null, is returned
        // unchanged.
        return "".equals(time) ? "--" : time;
    }

    /**
     * 播放视频
     */
    final void showLocalVideo(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A path containing "http" is treated as a remote URI and any other path as a local file;
        // both are opened as MP4 video.
        if (path.contains("http")) {
            intent.setDataAndType(Uri.parse(path),"video/mp4");
        } else {
            intent.setDataAndType(Uri.fromFile(new File(path)), "video/mp4");
        }
        startActivity(intent);
    }

    public void noDataShow() {
    }

    public void addFoot() {
        if (!hasFoot) {
            update_listview.addFooterView(footView);
            hasFoot = true;
        }
    }

    public void removeFoot() {
        if (hasFoot) {
            update_listview.removeFooterView(footView);
            hasFoot = false;
        }
    }

    public void back(View v) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate so EventBus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
