/*
 * Collects the recipient's name, phone, area and mailing address and posts them, with the ids
 * passed in, to the receipt address endpoint. On start it requests the default invoice details,
 * which InvoiceDetailCallback handles, and registers a broadcast receiver for two app actions. The
 * three document photo slots share one PhotoSelectDialog: pickTarget records which slot was
 * tapped, and onPhotoPicked routes the picked image by that value. A text watcher on each field
 * keeps the commit button enabled only while all four fields are filled. pickTarget and the camera
 * path survive recreation through the saved instance state.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.UploadPhotoBean;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.dialog.PhotoSelectDialog;
import com.beldalin.ttsldriver.dictionaries.CountySelectActivity;
import com.beldalin.ttsldriver.drivercommunity.photomultiselect.AlbumLoader;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.BitmapUtils;
import com.beldalin.ttsldriver.util.CallUtils;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public class ApplyGiftActivity extends Activity implements View.OnClickListener, TextWatcher {
    /**
     * Id list from the "redids" extra, sent unchanged as the redids parameter.
     */
    private String redIds;
    private String totalMoney;

    Activity activity;

    private BroadcastReceiver uploadReceiver;
    /**
     * Path read when the camera result (request code 1) returns. It is kept in the saved state
     * because the activity may be recreated while the camera is open.
     */
    String cameraPhotoPath;
    private int photoIndex = 0;

    @ViewInject(R.id.ll_back)
    private LinearLayout backLayout;

    @ViewInject(R.id.tv_contact)
    private TextView contactTv;

    @ViewInject(R.id.ll_zhengJian)
    private LinearLayout certLayout;

    @ViewInject(R.id.rl_yyzz)
    private RelativeLayout businessLicenseLayout;
    /**
     * Each photo bean gets its photo type in initData, and that type is the same number onClick
     * puts in pickTarget for the slot.
     */
    UploadPhotoBean businessLicensePhoto;
    @ViewInject(R.id.img_yyzz)
    private ImageView businessLicenseImg;
    @ViewInject(R.id.img_yyzz_status)
    private ImageView businessLicenseStatus;
    @ViewInject(R.id.tv_yyzz_hint)
    private TextView businessLicenseHint;

    @ViewInject(R.id.rl_swdjz)
    private RelativeLayout taxRegLayout;
    UploadPhotoBean taxRegPhoto;
    @ViewInject(R.id.img_swdjz)
    private ImageView taxRegImg;
    @ViewInject(R.id.img_swdjz_status)
    private ImageView taxRegStatus;
    @ViewInject(R.id.tv_swdjz_hint)
    private TextView taxRegHint;

    @ViewInject(R.id.rl_khxkz)
    private RelativeLayout permitLayout;
    @ViewInject(R.id.ll_khxkz)
    private LinearLayout permitContentLayout;
    UploadPhotoBean permitPhoto;
    @ViewInject(R.id.img_khxkz)
    private ImageView permitImg;
    @ViewInject(R.id.img_khxkz_status)
    private ImageView permitStatus;
    @ViewInject(R.id.tv_khxkz_hint)
    private TextView permitHint;

    @ViewInject(R.id.et_name)
    EditText nameEt;
    private String recipientName;//领取人名称
    @ViewInject(R.id.et_phone)
    EditText phoneEt;
    private String recipientPhone;//领取人手机号

    @ViewInject(R.id.tv_city)
    TextView cityTv;
    private String recipientArea;//领取人所在区域

    @ViewInject(R.id.et_addr)
    EditText addressEt;
    private String recipientAddress;//领取人客户地址

    @ViewInject(R.id.tv_commit)
    private TextView commitTv;

    @ViewInject(R.id.rl_progress)
    private RelativeLayout progressLayout;

    PhotoSelectDialog photoPickDialog;
    /**
     * Must be 61, 10002 or 137 for onPhotoPicked to update a slot; any other value only refreshes
     * the commit state.
     */
    private int pickTarget;//记录拍照的是哪一个

    private AppPreferences userPrefs;
    private AppPreferences sessionPrefs;

    private final String invoiceDefaultUrl = UrlBean.getBaseUrl() + "/AppV48/GetInvorceDefault";
    private final String insertAddressUrl = UrlBean.getBaseUrl() + "/AppV48/InsertReceiptGoodsAddress";

    public static void launch(Context context,String redIds) {
        Intent intent = new Intent(context, ApplyGiftActivity.class);
        intent.putExtra("redids", redIds);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_gift);
        redIds = getIntent().getStringExtra("redids");
        totalMoney = getIntent().getStringExtra("totalmon");
        // Saved values override the intent extras, so a recreated activity keeps the camera path
        // and selected slot that onActivityResult still needs.
        if (savedInstanceState != null) {
            redIds = savedInstanceState.getString("redids");
            totalMoney = savedInstanceState.getString("totalmon");
            cameraPhotoPath = savedInstanceState.getString("cameraPhotoPath");
            pickTarget = savedInstanceState.getInt("pickTarget");
        }

        activity = this;
        ActivityStack.getInstance().pushActivity(activity);
        AnalyticsAgent.init(activity);
        // Views must be injected before initListeners, which uses the injected fields directly.
        ViewUtils.inject(activity);
        initListeners();
        initData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("redids", redIds);
        outState.putString("totalmon", totalMoney);
        outState.putString("cameraPhotoPath", cameraPhotoPath);
        outState.putInt("pickTarget", pickTarget);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsAgent.onPageStart("ApplyGiftActivity");
        AnalyticsAgent.onResume(activity);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsAgent.onPageEnd("ApplyGiftActivity");
        AnalyticsAgent.onPause(activity);
    }

    @Override
    protected void onDestroy() {
        // The null check covers an activity destroyed before initData registered the receiver,
        // since unregisterReceiver expects a registered one.
        if (uploadReceiver != null) {
            unregisterReceiver(uploadReceiver);
        }
        AlbumLoader.release();
        ActivityStack.getInstance().removeActivity(activity);
        super.onDestroy();
    }

    private void initListeners() {
        //设置证件图片区域的高度以保持相应的比例
        int length = (AppHelper.getScreenWidth(activity) - AppHelper.dpToPx(activity, 30.0F)) / 2;
        // On a 1080 px screen at density 3, 30 dp is 90 px, so each layout is (1080 - 90) / 2 =
        // 495 px tall at full screen width.
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(AppHelper.getScreenWidth(activity), length);
        certLayout.setLayoutParams(imgParams);
        // Both layouts share this one params instance, so the bottom margin, copied from
        // permitContentLayout's current top margin, applies to both along with the shared size.
        imgParams.bottomMargin = ((LinearLayout.LayoutParams) permitContentLayout.getLayoutParams()).topMargin;
        permitContentLayout.setLayoutParams(imgParams);

        backLayout.setOnClickListener(this);
        contactTv.setOnClickListener(this);
        businessLicenseLayout.setOnClickListener(this);
        taxRegLayout.setOnClickListener(this);
        permitLayout.setOnClickListener(this);

        cityTv.setOnClickListener(this);
        commitTv.setOnClickListener(this);
        // The city TextView is watched too, because its text is set from the county picker result
        // rather than typed.
        nameEt.addTextChangedListener(this);
        phoneEt.addTextChangedListener(this);
        cityTv.addTextChangedListener(this);
        addressEt.addTextChangedListener(this);

        progressLayout.setOnTouchListener(new ApplyGiftTouchBlocker(this));

        //选择照片的对话框
        photoPickDialog = new PhotoSelectDialog(this);
        photoPickDialog.setCancelListener(new ConfirmAction(this));
        photoPickDialog.setAlbumListener(new PhotoSelectOpener(this));
        photoPickDialog.setCameraListener(new CameraLaunchAction(this));
    }

    private void initData() {
        userPrefs = new AppPreferences(this);
        sessionPrefs = new AppPreferences(this, userPrefs.getPhoneNum());

        businessLicensePhoto = new UploadPhotoBean();
        businessLicensePhoto.setPhotoType(61);
        taxRegPhoto = new UploadPhotoBean();
        taxRegPhoto.setPhotoType(10002);
        permitPhoto = new UploadPhotoBean();
        permitPhoto.setPhotoType(137);

        loadInvoiceDefault();

        // The receiver is registered here and unregistered in onDestroy.
        uploadReceiver = new ApplyGiftReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("SINGLE_SELECT_OK");
        filter.addAction("APPLY_INVOICE_OK");
        registerReceiver(uploadReceiver, filter);

    }

    private void submitAddress() {
        // The four recipient values are those captured by the last refreshCommitState call, and
        // the commit button is only enabled after that call found all four non-empty.
        AjaxParams params = RequestParamsFactory.createParams(this);
        params.put("recna", recipientName);
        params.put("recph", recipientPhone);
        params.put("recaddr", recipientAddress);
        params.put("recarea", recipientArea);
        params.put("redids", redIds);

        Dialog dialog = DialogUtils.createLoadingDialog(this,
                getResources().getString(R.string.str_loading), true);
        dialog.show();
        FinalHttp http = new FinalHttp();
        // A failed request is retried twice, and the loading dialog is handed to
        // InvoiceApplyCallback along with the request.
        http.configRequestExecutionRetryCount(2);
        http.post(insertAddressUrl,
                params, new InvoiceApplyCallback(this,dialog));

    }

    /**
     * 刷新界面上的 显示领券人邮寄信息
     */
    private void loadInvoiceDefault() {
        AjaxParams params = RequestParamsFactory.createParams(this);

        Dialog dialog = DialogUtils.createLoadingDialog(this,
                getResources().getString(R.string.str_loading), true);
        dialog.show();
        FinalHttp http = new FinalHttp();
        http.configRequestExecutionRetryCount(2);
        http.post(invoiceDefaultUrl,
                params, new InvoiceDetailCallback(this, dialog));
    }

    /**
     * 当有一张照片被选中，或者被拍摄时被调用
     */
    final void onPhotoPicked(String imagePath) {
        // The bitmap is decoded down-sampled toward 400 by 400 for the preview only; the photo
        // bean keeps the full file path.
        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(imagePath, 400, 400);
        switch (pickTarget) {
            case 61://营业执照
                businessLicenseImg.setImageBitmap(bitmap);
                businessLicenseStatus.setVisibility(View.GONE);
                businessLicenseHint.setVisibility(View.GONE);

                // The earlier url is cleared and the new local path stored, so the bean now
                // describes only the newly picked file.
                businessLicensePhoto.setUrl("");
                businessLicensePhoto.setPhotoPath(imagePath);
                break;
            case 10002://税务登记证
                taxRegImg.setImageBitmap(bitmap);
                taxRegStatus.setVisibility(View.GONE);
                taxRegHint.setVisibility(View.GONE);

                taxRegPhoto.setUrl("");
                taxRegPhoto.setPhotoPath(imagePath);
                break;
            case 137://开户许可证
                permitImg.setImageBitmap(bitmap);
                permitStatus.setVisibility(View.GONE);
                permitHint.setVisibility(View.GONE);

                permitPhoto.setUrl("");
                permitPhoto.setPhotoPath(imagePath);
                break;
        }
        // Photos do not affect the commit check; this call only re-reads the four text fields.
        refreshCommitState();
    }

    /**
     * 刷新界面上的 提交按钮 的可用性
     */
     final void refreshCommitState() {
        recipientName = nameEt.getText().toString();
        recipientPhone = phoneEt.getText().toString();
        recipientArea = cityTv.getText().toString();
        recipientAddress = addressEt.getText().toString();

        // TextUtils.isEmpty only rejects null or zero length, so a field holding only spaces
        // counts as filled.
        if (TextUtils.isEmpty(recipientName) || TextUtils.isEmpty(recipientPhone)
                || TextUtils.isEmpty(recipientArea) || TextUtils.isEmpty(recipientAddress)) {
            commitTv.setEnabled(false);
        } else {
            commitTv.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_contact:
                CallUtils.showCallDialog(activity, "联系客服",
                        getResources().getString(R.string.str_hotline), getResources()
                                .getString(R.string.str_hotline));
                break;
            case R.id.tv_city:
                // Request code 2 marks this as the county picker for onActivityResult.
                startActivityForResult(new Intent(activity, CountySelectActivity.class).putExtra("allName", "allName"), 2);
                break;
            case R.id.rl_yyzz:
                pickTarget = 61;
                photoPickDialog.showPhotoSelect(pickTarget);//为弹出框进行赋值，并打开弹出框
                break;
            case R.id.rl_swdjz:
                pickTarget = 10002;
                photoPickDialog.showPhotoSelect(pickTarget);//为弹出框进行赋值，并打开弹出框
                break;
            case R.id.rl_khxkz:
                pickTarget = 137;
                photoPickDialog.showPhotoSelect(pickTarget);//为弹出框进行赋值，并打开弹出框
                break;
            case R.id.tv_commit:
                //确认按钮单击后，多少秒内不允许再次点击
                AppHelper.disableClickBriefly(v);

                // The phone format is checked only on click, not in refreshCommitState, so an
                // enabled button can still end in this toast instead of a request.
                if (!StringUtils.isMobileNumber(phoneEt.getText().toString())) {
                    ToastUtils.show("请输入正确的手机号码");
                } else {
                    submitAddress();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Code 1 is the camera result and uses the path stored before the camera opened; code
            // 2 is the county picker started from the city field.
            if (requestCode == 1) {
                ToastUtils.show("拍照成功");
                onPhotoPicked(cameraPhotoPath);
            } else if (requestCode == 2) {
                // The county id goes into the view tag and the name into the text. setText also
                // triggers afterTextChanged and so re-runs the commit check.
                cityTv.setTag(data.getStringExtra("cId"));
                cityTv.setText(data.getStringExtra("cName"));
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Shared by all four watched fields, so any edit re-evaluates the commit button.
     */
    @Override
    public void afterTextChanged(Editable s) {
        refreshCommitState();
    }
}
