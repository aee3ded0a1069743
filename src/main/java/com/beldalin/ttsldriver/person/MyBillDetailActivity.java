/*
 * Shows one waybill, picked by the billNo extra, and offers the actions its status allows.
 * loadDetail posts the bill number and passes the reply to BillDetailCallBack. The status string
 * billStatus drives updateStatusButtons, which sets the photo and complaint buttons at once and
 * defers the bottom button to updateUIbyTaskStatus. onSubmit later reads that button's label to
 * pick a punch, review or anonymous review. Photos flow through addPhoto, a PhotoUploadTask,
 * uploadPhoto and updateUploadState, sharing waits for shareBean, and a punch first takes a
 * one-shot location fix. The receiver and the bitmaps list are released in onDestroy.
 */
package com.beldalin.ttsldriver.person;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.FileBean;
import com.beldalin.ttsldriver.bean.LocBean;
import com.beldalin.ttsldriver.bean.LogonBean;
import com.beldalin.ttsldriver.bean.ShareBean;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.dialog.MessageDialog;
import com.beldalin.ttsldriver.dialog.TakePhotoDialog;
import com.beldalin.ttsldriver.grad.CompleteBillActivity;
import com.beldalin.ttsldriver.person.pay.CompleteInfoActivity;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.CallUtils;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.ImageUtils;
import com.beldalin.ttsldriver.util.NetworkUtils;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.TitleBarBuilder;
import com.beldalin.ttsldriver.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

/**
 * 运单详情：状态、线路、联系人、里程、打卡、照片、申诉、评价、分享
 */
public class MyBillDetailActivity extends FinalActivity {
    @ViewInject(id = R.id.lay_top)
    LinearLayout lay_top;
    @ViewInject(id = R.id.linear_loading_failed)
    LinearLayout loadFailedLayout;
    @ViewInject(id = R.id.tv_loading_failed_refresh, click = "onRefresh")
    TextView refreshText;
    @ViewInject(id = R.id.sv_content)
    ScrollView contentLayout;
    @ViewInject(id = R.id.tv_bill_no)
    TextView billNoText;
    @ViewInject(id = R.id.tv_from)
    TextView fromText;
    @ViewInject(id = R.id.tv_to)
    TextView toText;
    @ViewInject(id = R.id.tv_distance)
    TextView distanceText;
    @ViewInject(id = R.id.tv_price)
    TextView priceText;
    @ViewInject(id = R.id.tv_goods_info)
    TextView goodsInfoText;
    @ViewInject(id = R.id.tv_start_time_hint)
    TextView startTimeHint;
    @ViewInject(id = R.id.tv_start_time)
    TextView startTime;
    @ViewInject(id = R.id.linear_end_time)
    LinearLayout endTimeLayout;
    @ViewInject(id = R.id.tv_end_time)
    TextView endTime;
    @ViewInject(id = R.id.linear_remark)
    LinearLayout remarkLayout;
    @ViewInject(id = R.id.tv_remark)
    TextView remarkText;
    @ViewInject(id = R.id.linear_security)
    LinearLayout securityLayout;
    @ViewInject(id = R.id.linear_data, click = "onCompleteInfo")
    LinearLayout dataLayout;
    @ViewInject(id = R.id.tv_corp_name)
    TextView corpNameText;
    @ViewInject(id = R.id.tv_corp_contacter)
    TextView corpContacterText;
    @ViewInject(id = R.id.tv_call_corp_contacter, click = "onCallCorp")
    TextView callCorpContacterText;
    @ViewInject(id = R.id.linear_pickup)
    LinearLayout pickupLayout;
    @ViewInject(id = R.id.tv_pickup_name)
    TextView pickupName;
    @ViewInject(id = R.id.tv_pickup_num, click = "onCallPickup")
    TextView pickupNum;
    @ViewInject(id = R.id.linear_pickup_time)
    LinearLayout pickupTimeLayout;
    @ViewInject(id = R.id.tv_pickup_time)
    TextView pickupTime;
    @ViewInject(id = R.id.linear_unload)
    LinearLayout unloadLayout;
    @ViewInject(id = R.id.tv_unload_name)
    TextView unloadName;
    @ViewInject(id = R.id.tv_unload_num, click = "onCallUnload")
    TextView unloadNum;
    @ViewInject(id = R.id.linear_history_star)
    LinearLayout historyStarLayout;
    @ViewInject(id = R.id.rb_history_star)
    RatingBar historyStarBar;
    @ViewInject(id = R.id.tv_history_star_content)
    TextView historyStarContent;
    @ViewInject(id = R.id.tv_history_star_time)
    TextView historyStarTime;
    @ViewInject(id = R.id.view_star_line)
    View starLine;
    @ViewInject(id = R.id.linear_my_star)
    LinearLayout myStarLayout;
    @ViewInject(id = R.id.rb_my_star)
    RatingBar myStarBar;
    @ViewInject(id = R.id.tv_my_star_content)
    TextView myStarContent;
    @ViewInject(id = R.id.tv_my_star_time)
    TextView myStarTime;
    @ViewInject(id = R.id.tv_photo_title)
    TextView photoView;
    @ViewInject(id = R.id.hsv_photo)
    HorizontalScrollView photoScrollView;
    @ViewInject(id = R.id.linear_photo)
    LinearLayout photoLayout;
    @ViewInject(id = R.id.tv_add_photo, click = "onAddPhoto")
    TextView addPhotoText;
    @ViewInject(id = R.id.tv_complain, click = "onComplain")
    TextView complainText;
    @ViewInject(id = R.id.tv_submit, click = "onSubmit")
    TextView submitText;

    /**
     * Same object as this, set in onCreate; passed wherever a Context or Activity is needed.
     */
    Activity context;
    String billNo;
    /** 运单状态：1、2 运输中（待靠台、待发车），8 待卸货，9 待回单，20 待结款，3、7、21 已完成，4、5、6 已中止 */
    String billStatus = "";
    /** 界面所处的运单状态，评价后为 5（无可用操作） */
    String taskStatus = "";
    String contactLabel;
    String contactPhone;
    /**
     * "1" means a complaint was already filed; onComplain then only shows a toast.
     */
    String complainFlag;
    String corpId;
    String pickupContactLabel;
    String pickupPhone;
    String remark;
    String unloadContactLabel;
    String unloadPhone;
    /**
     * Path of the photo being taken; saved in onSaveInstanceState and restored in onCreate so it
     * outlives the activity being recreated while another screen is in front.
     */
    String photoPath;
    boolean firstLoad = true;
    /**
     * Photo URLs joined by semicolons; shareBill drops one trailing ';', so "a;b;" is sent as
     * "a;b". Emptied at the start of every loadDetail, together with photoList, so a reload does
     * not append duplicates.
     */
    StringBuilder picUrls = new StringBuilder();
    /**
     * Local paths in the order tiles were added; each tile's PhotoClickListener keeps the index
     * its path had when added.
     */
    ArrayList<String> photoPaths = new ArrayList<String>();
    ArrayList<String> photoList = new ArrayList<String>();
    /**
     * Every bitmap shown in a tile, kept so onDestroy can recycle them; deletePhoto removes one.
     */
    private List<Bitmap> bitmaps = new ArrayList<Bitmap>();
    /**
     * Null until share data is set; showShareMenu does nothing while it is null, and shareBill
     * reads its content.
     */
    ShareBean shareBean;
    FinalBitmap bitmapLoader;
    TakePhotoDialog photoDialog = new TakePhotoDialog(this);
    /**
     * Created during construction on the main thread, so posted work runs there; used to defer the
     * button label and the camera-result task.
     */
    Handler handler = new Handler();

    private final String detailUrl = UrlBean.getUrlPrex() + "/GetOrderDetailASCII";
    private final String distanceUrl = UrlBean.getUrlPrex() + "/GetDistanceBetweenTwoPlace";
    private final String photoInfoUrl = UrlBean.getUrlPrex() + "/UploadOrderImg";
    private final String evaluateUrl = UrlBean.getUrlPrex() + "/EvaluateOrder";
    private final String shareUrl = UrlBean.getUrlPrex() + "/PublishDynamic";
    final String uploadUrl = UrlBean.getUrlUpLoad() + "/appUpload";
    final String complaintUrl = UrlBean.getUrlPrex() + "/ComplainOrder";
    final String shippingGoodsUrl = UrlBean.getBaseUrl() + "/AppV48/ShippingGoods";

    /**
     * Listens for BILL_COMPLAIN_OK and MULTI_SELECT_OK; registered in onCreate and unregistered in
     * onDestroy, so each registration has one matching unregister.
     */
    private BroadcastReceiver receiver = new BillReceiver(this);

    /**
     * Starts the screen for one bill; the number travels as the "billNo" extra that onCreate reads
     * and later sends as oid.
     */
    public static void start(Context context, String billNo) {
        Intent intent = new Intent(context, MyBillDetailActivity.class);
        intent.putExtra("billNo", billNo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bill_detail);
        // Pushed on the shared activity stack here and removed again in onDestroy.
        ActivityStack.getInstance().pushActivity(this);
        AnalyticsAgent.init(this);
        context = this;
        billNo = getIntent().getStringExtra("billNo");
        // Only photoPath is restored; every other field starts fresh and the detail is fetched
        // again below.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
        }
        bitmapLoader = FinalBitmap.create(this);
        // The same default image shows while loading and when a load fails.
        bitmapLoader.configLoadingImage(R.mipmap.sijibang_list_default);
        bitmapLoader.configLoadfailImage(R.mipmap.sijibang_list_default);

        TitleBarBuilder builder = new TitleBarBuilder(this, "运单详情");
        View titleView = builder.createView();
        Button btnShare = (Button) titleView.findViewById(R.id.btn_top);
        btnShare.setText("分享");
        btnShare.setVisibility(View.VISIBLE);
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareMenu();
            }
        });
        // The title bar carries a Share button, which opens the menu only once shareBean is set.
        lay_top.addView(titleView, builder.createLayoutParams());

        // Camera, album and cancel each get their own listener, all bound to this activity.
        photoDialog.setCameraListener(new CameraCaptureListener(this));
        photoDialog.setAlbumListener(new PhotoSelectListener(this));
        photoDialog.setCancelListener(new BillActionListener(this));

        IntentFilter filter = new IntentFilter();
        filter.addAction("BILL_COMPLAIN_OK");
        filter.addAction("MULTI_SELECT_OK");
        registerReceiver(receiver, filter);
        // The first fetch starts as soon as views, dialog listeners and receiver are ready.
        loadDetail();
    }

    /** 加载运单详情（返回内容经 DES 加密） */
    final void loadDetail() {
        // Each load shows its own loading dialog, which is handed to the callback so the reply can
        // close it.
        Dialog dialog = DialogUtils.createLoadingDialog(context, "加载中，请稍候...", true);
        dialog.show();
        picUrls.setLength(0);
        photoList.clear();
        AjaxParams params = RequestParamsFactory.createParams(context);
        params.put("oid", billNo);
        new FinalHttp().post(detailUrl, params, new BillDetailCallBack(this, dialog));
    }

    public void onRefresh(View v) {
        loadDetail();
    }

    /** 两地之间的行驶公里数 */
    final void requestDistance(String fcid, String tcid) {
        AjaxParams params = RequestParamsFactory.createParams(context);
        params.put("fcid", fcid);
        params.put("tcid", tcid);
        new FinalHttp().post(distanceUrl, params, new DistanceCallBack(this));
    }

    /** 运单状态已知后，刷新可用的操作 */
    final void updateStatusButtons() {
        // Statuses 1, 2, 8 and 9 count as running: photos can be added and a complaint filed,
        // while 20 allows only the complaint. E.g. "20" hides add-photo and shows complain, and
        // "3" hides both.
        boolean running = "1".equals(billStatus) || "2".equals(billStatus) || "8".equals(billStatus)
                || "9".equals(billStatus);
        addPhotoText.setVisibility(running ? View.VISIBLE : View.GONE);
        complainText.setVisibility(running || "20".equals(billStatus) ? View.VISIBLE : View.GONE);
        // 评价与否随后才解析出来，按钮在本次解析结束后再设置
        handler.post(new Runnable() {
            @Override
            public void run() {
                updateUIbyTaskStatus(billStatus);
            }
        });
    }

    /** 按运单状态设置底部按钮：打卡、评价，或隐藏 */
    final void updateUIbyTaskStatus(String status) {
        // taskStatus takes the raw status even when no label matches. 1, 2, 8 and 9 give the dock,
        // depart, unload and receipt punches. 3, 7 and 21 give a review, and 4 and 6 an anonymous
        // one, only while the own-rating block myStarLayout is hidden. E.g. "7" with myStarLayout
        // visible, or "5", leaves text null and hides the button.
        taskStatus = status;
        String text = null;
        if ("1".equals(status)) {
            text = "靠台打卡";
        } else if ("2".equals(status)) {
            text = "发车打卡";
        } else if ("8".equals(status)) {
            text = "卸货打卡";
        } else if ("9".equals(status)) {
            text = "回单打卡";
        } else if (("3".equals(status) || "7".equals(status) || "21".equals(status))
                && myStarLayout.getVisibility() != View.VISIBLE) {
            text = "评价货主";
        } else if (("4".equals(status) || "6".equals(status)) && myStarLayout.getVisibility() != View.VISIBLE) {
            text = "匿名评价货主";
        }
        submitText.setVisibility(text == null ? View.GONE : View.VISIBLE);
        if (text != null) {
            submitText.setText(text);
        }
    }

    public void onSubmit(View v) {
        // The action is picked from the button label, so these strings must match the ones set in
        // updateUIbyTaskStatus exactly.
        String text = submitText.getText().toString();
        MessageDialog dialog;
        if ("评价货主".equals(text)) {
            Intent intent = new Intent(context, CompleteBillActivity.class);
            intent.putExtra("billStatus", billStatus);
            intent.putExtra("billNo", billNo);
            intent.putExtra("corpName", corpNameText.getText().toString());
            // Request code 9: onActivityResult reloads the detail for it whatever the result code.
            startActivityForResult(intent, 9);
            return;
        } else if ("匿名评价货主".equals(text)) {
            dialog = new MessageDialog(context, "评价货主", "运单已中止，评价将以匿名方式提交，是否评价？", "评价", "取消");
            dialog.setSubmitCallback(new AnonymousReviewListener(this));
        } else if ("靠台打卡".equals(text)) {
            dialog = new MessageDialog(context, text, "如未靠台就提前打卡，运费结算可能会不及时，是否确定打卡?");
            dialog.setSubmitCallback(new ScoreSubmitListener1(this));
        } else if ("发车打卡".equals(text)) {
            dialog = new MessageDialog(context, text, "如未装货发车就提前打卡，运费结算可能会不及时，是否确定打卡?");
            dialog.setSubmitCallback(new ScoreSubmitListener2(this));
        } else if ("卸货打卡".equals(text)) {
            dialog = new MessageDialog(context, text, "如未到达目的地就提前打卡，运费结算可能会不及时，是否确定打卡?");
            dialog.setSubmitCallback(new ScoreSubmitListener3(this));
        } else {
            dialog = new MessageDialog(context, text, "请确认回单已交给货主，是否确定打卡?");
            dialog.setSubmitCallback(new ScoreSubmitListener4(this));
        }
        // The review branch has already returned, so every dialog built here gets the same cancel
        // handling.
        dialog.setCancelCallback(new CancelClickListener(this, dialog));
        dialog.show();
    }

    /** 打卡：1 靠台、2 发车、3 卸货、4 回单；先定位，再上报位置 */
    final void submitScore(String type) {
        // Without a network only a toast appears and the button stays enabled.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.show(R.string.net_error);
            return;
        }
        Dialog dialog = DialogUtils.createLoadingDialog(context, "正在定位，请稍候...", true);
        dialog.show();
        // Disabled before locating so a second tap cannot start another punch; the listener
        // receives the punch type, the dialog and the client.
        submitText.setEnabled(false);
        LocationClient client = new LocationClient(context);
        client.registerLocationListener(new LocationReceiveListener(this, type, dialog, client));
        LocationClientOption option = new LocationClientOption();
        // Baidu coordinates with full address, GPS on, no cached fix and a 10000 ms (10 second)
        // timeout; a scan span of 0 asks for one fix rather than periodic updates.
        option.setCoorType("bd09ll");
        option.setAddrType("all");
        option.setScanSpan(0);
        option.setOpenGps(true);
        option.disableCache(true);
        option.setTimeOut(10000);
        client.setLocOption(option);
        client.start();
        client.requestLocation();
    }

    /** 评价货主 */
    final void submitEvaluate(int score, String comment) {
        // The score is sent as its decimal string, e.g. 4 becomes "4", with the comment as Rez;
        // the dialog goes to EvaluateCallBack to be closed.
        Dialog dialog = DialogUtils.createLoadingDialog(context, getString(R.string.str_loading), false);
        dialog.show();
        AjaxParams params = RequestParamsFactory.createParams(context);
        params.put("bNo", billNo);
        params.put("sc", String.valueOf(score));
        params.put("Rez", comment);
        new FinalHttp().post(evaluateUrl, params, new EvaluateCallBack(this, dialog));
    }

    public void onCallCorp(View v) {
        // With no phone the tap does nothing; otherwise the label and number are shown before
        // dialing.
        if (StringUtils.isEmptyOrNull(contactPhone)) {
            return;
        }
        MessageDialog dialog = new MessageDialog(context, "拨打电话", "联系人：" + contactLabel + "\n电话：" + contactPhone, "拨打", "取消");
        dialog.setSubmitCallback(new CallPhoneConfirmListener(this, dialog));
        dialog.setCancelCallback(new CancelDismissListener(this, dialog));
        dialog.show();
    }

    public void onCallPickup(View v) {
        // Unlike the corporate and unload contacts, the pickup call goes through the shared
        // CallUtils dialog.
        if (!StringUtils.isEmptyOrNull(pickupPhone)) {
            CallUtils.showCallDialog(context, "拨打电话", "装货联系人：" + pickupContactLabel + "\n电话：" + pickupPhone, pickupPhone);
        }
    }

    public void onCallUnload(View v) {
        // Same flow as onCallCorp, but the confirm button uses DirectCallConfirmListener.
        if (StringUtils.isEmptyOrNull(unloadPhone)) {
            return;
        }
        MessageDialog dialog = new MessageDialog(context, "拨打电话", "收货联系人：" + unloadContactLabel + "\n电话：" + unloadPhone, "拨打", "取消");
        dialog.setSubmitCallback(new DirectCallConfirmListener(this, dialog));
        dialog.setCancelCallback(new CancelDismissListener(this, dialog));
        dialog.show();
    }

    public void onComplain(View v) {
        if ("1".equals(complainFlag)) {
            ToastUtils.show("该运单已申诉，请等待处理");
            return;
        }
        MessageDialog dialog = new MessageDialog(context, "运单申诉", "货主未按约定执行运单？提交申诉后客服将与你联系", "申诉", "取消");
        dialog.setSubmitCallback(new BillComplainSubmitListener(this, dialog));
        dialog.setCancelCallback(new CancelDismissListener(this, dialog));
        dialog.show();
    }

    public void onCompleteInfo(View v) {
        CompleteInfoActivity.start(context, billNo);
    }

    public void onAddPhoto(View v) {
        photoDialog.show();
    }

    /** 分享菜单：司机圈、微信、QQ */
    final void showShareMenu() {
        // No menu at all until share data has arrived.
        if (shareBean == null) {
            return;
        }
        View layout = getLayoutInflater().inflate(R.layout.bill_share_menu, null);
        Dialog dialog = new Dialog(context, R.style.photoDialog);
        dialog.setContentView(layout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Anchored at the bottom and closed by an outside touch; each button listener is given the
        // dialog.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        layout.findViewById(R.id.framedialog).setOnClickListener(new DismissClickListener(this, dialog));
        // btn_sjq is wired to ConfirmRefreshClickListener and the others to their share listeners,
        // while btn_comfirm and the frame behind the buttons lead to dismissal listeners.
        layout.findViewById(R.id.btn_sjq).setOnClickListener(new ConfirmRefreshClickListener(this, dialog));
        layout.findViewById(R.id.btn_wxf).setOnClickListener(new ShareToSessionClickListener(this, dialog));
        layout.findViewById(R.id.btn_wxfc).setOnClickListener(new ShareToTimelineClickListener(this, dialog));
        layout.findViewById(R.id.btn_qq).setOnClickListener(new ShareDefaultClickListener(this, dialog));
        layout.findViewById(R.id.btn_qz).setOnClickListener(new ShareToOtherClickListener(this, dialog));
        layout.findViewById(R.id.btn_comfirm).setOnClickListener(new DismissDialogClickListener(this, dialog));
        dialog.show();
    }

    /** 把运单及其照片分享到司机圈 */
    final void shareBill() {
        Dialog dialog = DialogUtils.createLoadingDialog(context, "分享中，请稍候...", true);
        dialog.show();
        // The driver profile is read from preferences keyed by the stored phone number, and the
        // location from the default preferences.
        AppPreferences uspf = new AppPreferences(context);
        LogonBean user = new AppPreferences(context, uspf.getPhoneNum()).getLogonBean();
        LocBean loc = uspf.getLocBean();
        String pic = picUrls.toString();
        // Only one trailing ';' is removed; an empty list stays empty.
        if (pic.endsWith(";")) {
            pic = pic.substring(0, pic.length() - 1);
        }
        AjaxParams params = RequestParamsFactory.createParams(context);
        params.put("drId", user.getDriverID());
        params.put("drNm", user.getDriverName());
        params.put("regN", user.getRegName());
        params.put("rk", shareBean.getContent());
        params.put("lon", loc.getLon());
        params.put("lat", loc.getLat());
        params.put("loc", loc.getAdress());
        // isl, tp and auto are sent as fixed values for every share.
        params.put("isl", "1");
        params.put("pic", pic);
        params.put("tp", "0");
        params.put("auto", "1");
        new FinalHttp().post(shareUrl, params, new ShareResponseCallback(this, dialog));
    }

    /** 新增一张照片并开始上传 */
    final void addPhoto(Bitmap bitmap, String path) {
        // A tile side is a quarter of the screen width, e.g. 1080 px gives 270 px tiles, a 67 px
        // delete icon (270 / 4) and 10 px side padding.
        int size = AppHelper.getScreenWidth(context) / 4;
        FrameLayout item = new FrameLayout(context);
        item.setPadding(10, 0, 10, 0);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
        item.addView(imageView, new FrameLayout.LayoutParams(size, size));
        // Layers from bottom up: the image, a horizontal progress bar from 0 to 100 at the bottom,
        // status text over the whole tile, and a delete icon at the top right that stays hidden
        // until updateUploadState reports success.
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        item.addView(progressBar, new FrameLayout.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        TextView statusView = new TextView(context);
        statusView.setGravity(Gravity.CENTER);
        item.addView(statusView, new FrameLayout.LayoutParams(size, size));
        ImageView delView = new ImageView(context);
        delView.setImageResource(R.mipmap.emoticon_delete);
        delView.setVisibility(View.GONE);
        delView.setOnClickListener(new DeletePhotoClickListener(this, imageView, item));
        item.addView(delView, new FrameLayout.LayoutParams(size / 4, size / 4, Gravity.TOP | Gravity.RIGHT));
        photoLayout.addView(item);
        // The index is taken right after adding, so the first photo gets 0.
        photoPaths.add(path);
        imageView.setOnClickListener(new PhotoClickListener(this, photoPaths.size() - 1));
        photoView.setVisibility(View.VISIBLE);
        photoScrollView.setVisibility(View.VISIBLE);
        bitmaps.add(bitmap);

        // FileBean carries the path and this tile's progress, status and delete views, so the
        // upload task and later callbacks update only this tile.
        FileBean fileBean = new FileBean();
        fileBean.setFilePath(path);
        fileBean.setProgressBar(progressBar);
        fileBean.setTextView(statusView);
        fileBean.setDelView(delView);
        new PhotoUploadTask(this, context, fileBean).execute();
    }

    /** 删除一张照片：最后一张删除后收起照片栏 */
    final void deletePhoto(Bitmap bitmap) {
        // Only the bitmap list changes here; photoPaths keeps every entry, so indices held by
        // other tiles' click listeners still point to the same paths.
        bitmaps.remove(bitmap);
        // The photo strip is hidden when photoLayout holds one child or none.
        if (photoLayout.getChildCount() <= 1) {
            photoView.setVisibility(View.GONE);
            photoScrollView.setVisibility(View.GONE);
        }
    }

    /** 照片已传到图片服务器，把照片登记到运单 */
    final void uploadPhoto(FileBean fileBean) {
        // Second step after the file upload: the photo id and URL stored in fileBean are
        // registered against this bill, and the callback gets fileBean to update the tile.
        AjaxParams params = RequestParamsFactory.createParams(context);
        params.put("pId", fileBean.getPhotoId());
        params.put("pUrl", fileBean.getPhotoUrl());
        params.put("bNo", billNo);
        new FinalHttp().post(photoInfoUrl, params, new BillPhotoUploadCallback(this, fileBean));
    }

    final void updateUploadState(boolean success, FileBean fileBean) {
        TextView statusView = fileBean.getTextView();
        // The progress bar goes away in both cases. Success clears the status text and shows the
        // delete icon, while failure shows "重新上传" and turns the text into a retry button.
        fileBean.getProgressBar().setVisibility(View.GONE);
        if (success) {
            statusView.setText("");
            statusView.setClickable(false);
            fileBean.getDelView().setVisibility(View.VISIBLE);
        } else {
            statusView.setText("重新上传");
            statusView.setOnClickListener(new BillPhotoClickListener(this, statusView, fileBean));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 8 with RESULT_OK runs CaptureBitmapTask 500 ms later behind a wait dialog; any
        // other result for code 8 is ignored.
        if (requestCode == 8 && resultCode == RESULT_OK) {
            Dialog dialog = DialogUtils.createLoadingDialog(context, "请稍候...", false);
            dialog.show();
            handler.postDelayed(new CaptureBitmapTask(this, dialog), 500);
        } else if (requestCode == 9) {
            loadDetail();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsAgent.onPageStart("MyBillDetailActivity");
        AnalyticsAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsAgent.onPageEnd("MyBillDetailActivity");
        AnalyticsAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering matches the registration in onCreate; then the bitmaps are recycled and
        // the stack entry pushed in onCreate is removed.
        unregisterReceiver(receiver);
        ImageUtils.recycleAll(bitmaps);
        ActivityStack.getInstance().removeActivity(this);
    }
}
