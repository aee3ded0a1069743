/*
 * Loading confirmation for one waybill: it fetches the waybill's goods on start, lets the driver
 * add extra goods rows, and sends the final goods list with the current location to the server.
 * init reads the waybill, plan and sequence numbers from the intent, registers a receiver for the
 * accept-goods broadcast and calls initData. submit checks the added rows and opens a confirmation
 * dialog; when the accept-goods broadcast arrives, dealReceiver merges the added goods into
 * goodsList and posts them. Added rows live in add_goods_lay and addGoodsList in the same order,
 * and text watchers write straight into each row's OrderGoods.
 */
package com.beldalin.ttsldriver.etms;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.etms.dialog.CommonDialog;
import com.beldalin.ttsldriver.etms.model.OrderGoods;
import com.beldalin.ttsldriver.etms.view.ExpandListView;
import com.beldalin.ttsldriver.jpush.CallbackReceiver;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.LogUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZhuanghuoEditActivity extends FinalActivity {

    private static final int ADD_GOODS = 111;

    @ViewInject(id = R.id.waybill_no_tv)
    TextView waybill_no_tv;
    @ViewInject(id = R.id.submit_btn, click = "submit")
    Button submit_btn;
    @ViewInject(id = R.id.add_goods_btn, click = "addGoodsView")
    Button add_goods_btn;
    String waybillno = "";
    private final String TAG = "ZhuanghuoEditActivity";

    @ViewInject(id = R.id.zhuanghuo_edit_list)
    ExpandListView zhuanghuo_edit_list;

    LoadingGoodsEditAdapter adapter;

    private AppPreferences userMsg;

    /**
     * Static, so it is shared across instances; added rows are numbered after it.
     */
    static int goods_count = 0;
    /**
     * Holds the goods sent on confirmation; dealReceiver appends the added goods to it before
     * building the request.
     */
    ArrayList<OrderGoods> goodsList = new ArrayList<>();
    private CallbackReceiver receiver;
    @ViewInject(id = R.id.lay_back, click = "back")
    LinearLayout lay_back;
    @ViewInject(id = R.id.lay_operate)
    LinearLayout lay_operate;
    @ViewInject(id = R.id.tv_tag)
    TextView tv_tag;

    private int sequenceNO;
    private Map<String, Map<String, String>> arrmap = new HashMap<>();

    private String customWaybillNO = "";

    private int affirm = 0;
    private String personname = "";

    private AppPreferences uspf_telphone;

    /**
     * 系统loading
     */
    Dialog prodia;
    private final String urlPrex = UrlBean.getEtmsUrl()
            + "/ConfirmGoodsInfo";

    /**
     * 定位信息
     */
    private String theLon = "", theLat = "";
    private String theAddress = "";
    private final String shipmentConfirm = UrlBean
            .getEtmsUrl() + "/ShipmentConfirm";
    private String planNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuanghuo_edit);
        ActivityStack.getInstance().pushActivity(this);
        init();
    }

    private void init() {
        tv_tag.setText("装货确认");
        waybillno = getIntent().getStringExtra("WaybillNO");
        affirm = getIntent().getIntExtra("Affirm", 0);
        personname = getIntent().getStringExtra("ContactMan");
        sequenceNO = getIntent().getIntExtra("sequenceNO", 0);
        planNo = getIntent().getStringExtra("planno");
        userMsg = new AppPreferences(this);
        uspf_telphone = new AppPreferences(this, userMsg.getPhoneNum());
        customWaybillNO = getIntent().getStringExtra("customWaybillNO");
        waybill_no_tv.setText("订单号 " + customWaybillNO);
        // 注册广播接收器
        IntentFilter filter = new IntentFilter();
        // Only this action is accepted, and dealReceiver checks it again before acting.
        filter.addAction("com.beldalin.ttsldriver.acceptgoods");
        receiver = new CallbackReceiver();
        receiver.setListener(new DealReceiverCallback(this));
        // On Android 13 (API 33) and later, the receiver is registered as not exported, so outside
        // apps cannot send to it; older versions use the plain call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(receiver, filter);
        }
        initData();
    }

    private void initData() {
        try {
            AjaxParams params = RequestParamsFactory.createParams(this);
            params.put("waybillno", waybillno);
            params.put("type", "2");
            // 初始化进度框
            prodia = DialogUtils.createLoadingDialog(this, "正在提交数据，请稍后...",
                    true);
            // The loading dialog shown here is kept in prodia, which dealReceiver dismisses if
            // building its request fails.
            prodia.show();
            FinalHttp fh = new FinalHttp();
            // Sends request type "2" with the waybill number; LoadingGoodsListCallback handles the
            // reply.
            fh.post(urlPrex, params, new LoadingGoodsListCallback(this));
        } catch (Exception e) {
            LogUtils.logError(TAG, e.getMessage());
        }
    }

    /**
     * Every added row must have a goods name: a null or empty name stops the submit with a toast
     * before any dialog opens. Nothing is uploaded here; SubmitAcceptCallback is attached to the
     * dialog's confirm choice.
     */
    public void submit(View v) {
        // 判断是否能提交
        for (int i = 0; i < addGoodsList.size(); i++) {
            OrderGoods goods = addGoodsList.get(i);
            {
                // Null is caught by the second test, because "".equals(null) is false and no
                // method has been called on null before that test.
                if ("".equals(goods.getGoodName())
                        || goods.getGoodName() == null
                        || goods.getGoodName().length() == 0) {
                    ToastUtils.show("未填写新增货物货物名称！");
                    return;
                }
            }
        }

        final CommonDialog dialog = new CommonDialog(
                this,
                "装货确认", "确认装货信息已核对？",
                "确认", "取消");
        dialog.show();
        dialog.setSubmitCallback(new SubmitAcceptCallback(this));
    }

    /**
     * 收到装货确认广播后提交货物信息
     */
    final void dealReceiver(Intent intent) {

        // The location comes from the stored location bean at the moment the broadcast arrives.
        if ("com.beldalin.ttsldriver.acceptgoods".equals(intent.getAction())) {
            theLon = uspf_telphone.getLocBean().getLon();
            theLat = uspf_telphone.getLocBean().getLat();
            theAddress = uspf_telphone.getLocBean().getAdress();
            try {
                JSONArray array = new JSONArray();
                for (int i = 0; i < addGoodsList.size(); i++) {
                    OrderGoods goods = addGoodsList.get(i);
                    // Added rows named "已删除" are skipped, and the contains check keeps a repeated
                    // broadcast from adding the same goods twice.
                    if (!"已删除".equals(goods.getGoodName()) && !goodsList.contains(goods)) {
                        goodsList.add(goods);
                    }
                }
                for (int i = 0; i < goodsList.size(); i++) {
                    OrderGoods goods = goodsList.get(i);
                    // Each goods becomes one object holding its IDs, name, total and signed
                    // weight, volume and number, and its sign remark.
                    JSONObject object = new JSONObject();
                    object.put("WaybillGoodsID", goods.getWaybillGoodsId());
                    object.put("GoodName", goods.getGoodName());
                    object.put("GoodsID", goods.getGoodsId());
                    object.put("TotalWeight", goods.getTotalWeight());
                    object.put("SignWeight", goods.getSignWeight());
                    object.put("TotalVolume", goods.getTotalVolume());
                    object.put("SignVolume", goods.getSignVolume());
                    object.put("TotalNumber", goods.getTotalNumber());
                    object.put("SignNumber", goods.getSignNumber());
                    object.put("SignRemark", goods.getSignRemark());
                    array.put(object);
                }

                AjaxParams params = RequestParamsFactory.createParams(this);
                params.put("type", "2");
                params.put("waybillno", waybillno);
                params.put("lon", theLon);
                params.put("lat", theLat);
                params.put("address", theAddress);
                params.put("planno", planNo);
                // The sequence number is sent as text under "sn", and the goods as one JSON array
                // string under "GoodsList".
                params.put("sn", sequenceNO + "");
                params.put("GoodsList", array.toString());
                FinalHttp fh = new FinalHttp();
                fh.post(shipmentConfirm, params, new ArriveConfirmCallback(this));
            } catch (Exception e) {
                prodia.dismiss();
                LogUtils.logError(TAG, e.getMessage());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered only if init created it.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * The row and goods currently being edited; onActivityResult writes into both, and back
     * navigation clears them.
     */
    View commonview;
    OrderGoods commonbean;
    /**
     * The number of rows added so far, used as the next row's tag and in its display number.
     */
    int addViewNum = 0;
    @ViewInject(id = R.id.add_goods_lay)
    LinearLayout add_goods_lay;
    private ArrayList<OrderGoods> addGoodsList = new ArrayList<OrderGoods>();

    /**
     * Each call inflates one row, appends a new OrderGoods to addGoodsList, and wires watchers
     * that copy name, count, weight and volume edits into that object. The row's tag is addViewNum
     * before the increment, so the first row gets tag 0. Its label uses the count after the
     * increment: for example, with goods_count 3 the first added row shows "货 物 4：". The choose
     * and close listeners get the same row and goods.
     */
    public void addGoodsView(View v) {
        View view_array = getLayoutInflater().inflate(R.layout.add_goods_layout, null);
        add_goods_lay.addView(view_array);
        OrderGoods goods = new OrderGoods();
        addGoodsList.add(goods);
        view_array.setTag(addViewNum);

        EditText goodname_edit = (EditText) view_array
                .findViewById(R.id.goodname_edit);
        goodname_edit
                .addTextChangedListener(new GoodNameWatcher(this, goods));

        EditText real_count_edit = (EditText) view_array
                .findViewById(R.id.real_count_edit);
        real_count_edit.addTextChangedListener(new RealCountWatcher(this, goods));
        EditText real_weight_edit = (EditText) view_array
                .findViewById(R.id.real_weight_edit);
        real_weight_edit.addTextChangedListener(new RealWeightWatcher(this, goods));
        EditText real_volume_edit = (EditText) view_array
                .findViewById(R.id.real_volume_edit);
        real_volume_edit.addTextChangedListener(new RealVolumeWatcher(this, goods));

        TextView goods_num = (TextView) view_array.findViewById(R.id.goods_num);
        addViewNum++;
        goods_num.setText("货 物 "
                + (goods_count + addViewNum) + "：");
        TextView choose_tv = (TextView) view_array.findViewById(R.id.choose_tv);
        choose_tv.setOnClickListener(new EditGoodsClickListener(this, view_array, goods));
        // 删除
        LinearLayout add_close = (LinearLayout) view_array
                .findViewById(R.id.add_close);
        add_close
                .setOnClickListener(new RemoveGoodsClickListener(this, view_array, goods));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // commonview and commonbean must already be set to the row being edited. The chosen goods'
        // name, waybill goods ID and goods ID are copied into them, and the list entry at the
        // returned position is replaced. WaybillGoodsID must be an integer string or
        // Integer.parseInt throws, and position defaults to 0.
        if (requestCode == ADD_GOODS) {
            if (data != null) {
                String GoodsID = data.getStringExtra("GoodsID");
                String WaybillGoodsID = data.getStringExtra("WaybillGoodsID");
                String GoodsName = data.getStringExtra("GoodsName");
                int position = data.getIntExtra("position", 0);
                EditText goodname_edit = (EditText) commonview.findViewById(R.id.goodname_edit);
                goodname_edit.setText(GoodsName);
                commonbean.setWaybillGoodsId(Integer.parseInt(WaybillGoodsID));
                commonbean.setGoodsId(GoodsID);
                addGoodsList.set(position, commonbean);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key resets the added-row counter and the edit targets, then leaves the rest of
        // the handling to the superclass.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            addViewNum = 0;
            commonview = null;
            commonbean = null;
        }

        return super.onKeyDown(keyCode, event);
    }

    public void back(View v) {
        addViewNum = 0;
        commonview = null;
        commonbean = null;
        // Unlike the back key, this button returns RESULT_OK with type 0 to the caller.
        Intent intent = new Intent();
        intent.putExtra("type", 0);
        setResult(RESULT_OK, intent);
        finish();
    }
}
