/*
 * Shows one invoice in one of two modes, chosen by whether an invoice id came in the intent. With
 * no id it is a new application: the extras from the longer start method fill the screen, and the
 * commit button uploads each certificate photo that has no URL yet, then posts the application
 * with all three URLs. With an id it creates three empty photo beans and posts for the invoice
 * detail, and a certificate picked later is uploaded at once. Photo results arrive through
 * PhotoSelectDialog, a broadcast receiver and onActivityResult, and all of them end in showPhoto,
 * which reads the shared photoType to know which certificate the photo is for.
 */
package com.beldalin.ttsldriver.person.invoice;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.UploadPhotoBean;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.dialog.PhotoSelectDialog;
import com.beldalin.ttsldriver.drivercommunity.photomultiselect.AlbumLoader;
import com.beldalin.ttsldriver.person.ImageActivity;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.BitmapUtils;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.FileUtils;
import com.beldalin.ttsldriver.util.ImageUtils;
import com.beldalin.ttsldriver.util.TitleBarBuilder;
import com.beldalin.ttsldriver.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * 发票详情：新申请（上传证件并提交）或已有发票（状态、证件重传、快递跟踪）
 */
public class InvoiceDetailsActivity extends Activity implements View.OnClickListener {
    @ViewInject(R.id.lay_top)
    private LinearLayout topLayout;
    @ViewInject(R.id.tv_status)
    TextView statusView;
    @ViewInject(R.id.tv_time)
    TextView timeView;
    @ViewInject(R.id.tv_totalmon)
    TextView invoiceMoneyView;
    @ViewInject(R.id.tv_order_num)
    TextView orderNoView;
    @ViewInject(R.id.tv_time_limit)
    TextView timeLimitView;
    @ViewInject(R.id.tv_recipient)
    TextView recipientView;
    @ViewInject(R.id.tv_address)
    TextView addressView;
    @ViewInject(R.id.ll_track)
    LinearLayout trackLayout;
    @ViewInject(R.id.tv_express_location)
    TextView expressLocationView;
    @ViewInject(R.id.tv_express_time)
    TextView expressTimeView;

    @ViewInject(R.id.rl_yyzz)
    RelativeLayout businessLicenseLayout;
    @ViewInject(R.id.img_yyzz)
    ImageView businessLicenseImage;
    @ViewInject(R.id.ll_yyzz_status)
    LinearLayout businessLicenseStatusLayout;
    @ViewInject(R.id.tv_yyzz_status)
    TextView businessLicenseStatusText;
    @ViewInject(R.id.img_yyzz_status)
    ImageView businessLicenseStatusImage;
    @ViewInject(R.id.rl_swdjz)
    RelativeLayout taxLayout;
    @ViewInject(R.id.img_swdjz)
    ImageView taxImage;
    @ViewInject(R.id.ll_swdjz_status)
    LinearLayout taxStatusLayout;
    @ViewInject(R.id.tv_swdjz_status)
    TextView taxStatusText;
    @ViewInject(R.id.img_swdjz_status)
    ImageView taxStatusImage;
    @ViewInject(R.id.rl_khxkz)
    RelativeLayout bankPermitLayout;
    @ViewInject(R.id.img_khxkz)
    ImageView bankPermitImage;
    @ViewInject(R.id.ll_khxkz_status)
    LinearLayout bankPermitStatusLayout;
    @ViewInject(R.id.tv_khxkz_status)
    TextView bankPermitStatusText;
    @ViewInject(R.id.img_khxkz_status)
    ImageView bankPermitStatusImage;

    @ViewInject(R.id.tv_commit)
    private TextView commitButton;
    @ViewInject(R.id.rl_progress)
    private RelativeLayout progressLayout;
    @ViewInject(R.id.pb_upload)
    ProgressBar progressBar;

    Activity activity;
    Activity context;
    /** 已有发票的 id；新申请时为空 */
    String invoiceId;
    /**
     * Starts empty, so pickPhoto treats an existing invoice as read-only until a status of 1 or 2
     * is stored here.
     */
    String invoiceStatus = "";
    String expressName;
    String trackNo;
    /**
     * Path of a photo expected back from onActivityResult; saved and restored with photoType so it
     * survives the activity being recreated meanwhile.
     */
    String pendingPhotoPath;
    PhotoSelectDialog photoPicker;
    /**
     * Number of uploads started by the last upload round, with uploadProgress reset to 0 beside
     * it; both are package-visible, as are submitApply, updatePhoto and the state setters.
     */
    int uploadCount;
    int uploadProgress;
    /**
     * Type code of the certificate the current pick is for: 61, 10002 or 137, matching the codes
     * in onClick and photoOf.
     */
    private int photoType;

    /**
     * Photo bean for each certificate; an empty URL marks a photo that still has to be uploaded.
     */
    UploadPhotoBean businessLicensePhoto;
    UploadPhotoBean taxRegistrationPhoto;
    UploadPhotoBean bankPermitPhoto;

    private String orderIds, money, contactName, contactPhone, cityName, addressDetail;
    private Dialog progressDialog;
    /**
     * Registered for SINGLE_SELECT_OK in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver photoReceiver = new InvoiceDetailsReceiver(this);

    private final String detailUrl = UrlBean.getBaseUrl() + "/AppV48/GetInvoiceDetail";
    private final String expressUrl = UrlBean.getBaseUrl() + "/AppV48/GetExpressInfo";
    private final String applyUrl = UrlBean.getBaseUrl() + "/AppV48/ApplyInvoice";
    private final String updatePhotoUrl = UrlBean.getBaseUrl() + "/AppV48/UpdateInvoicePhoto";
    /**
     * Photos go to the separate upload base URL, while the other four endpoints use the main base
     * URL.
     */
    private final String uploadUrl = UrlBean.getUrlUpLoad() + "/appUpload";

    /** 新申请：确认信息后上传证件并提交 */
    public static void start(Context context, String orderIds, String money, String name, String phone, String city,
                             String address, UploadPhotoBean businessLicense, UploadPhotoBean taxRegistration,
                             UploadPhotoBean bankPermit) {
        // Each extra key here must match the key onCreate reads in the new-application branch.
        Intent intent = new Intent(context, InvoiceDetailsActivity.class);
        intent.putExtra("oids", orderIds);
        intent.putExtra("totalmon", money);
        intent.putExtra("recna", name);
        intent.putExtra("recph", phone);
        intent.putExtra("recarea", city);
        intent.putExtra("recaddr", address);
        intent.putExtra("busPhoto", businessLicense);
        intent.putExtra("taxPhoto", taxRegistration);
        intent.putExtra("acctPhoto", bankPermit);
        context.startActivity(intent);
    }

    /** 已有发票 */
    public static void start(Context context, String invid) {
        // Only invid is sent, so onCreate takes the existing-invoice branch.
        context.startActivity(new Intent(context, InvoiceDetailsActivity.class).putExtra("invid", invid));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_details);
        ViewUtils.inject(this);
        activity = this;
        context = this;
        ActivityStack.getInstance().pushActivity(this);
        AnalyticsAgent.init(this);
        // Restores the pending pick so a camera result arriving after recreation still reaches the
        // right certificate.
        if (savedInstanceState != null) {
            pendingPhotoPath = savedInstanceState.getString("pendingPhotoPath");
            photoType = savedInstanceState.getInt("photoType");
        }
        TitleBarBuilder builder = new TitleBarBuilder(this, "发票详情");
        topLayout.addView(builder.createView(), builder.createLayoutParams());

        photoPicker = new PhotoSelectDialog(this);
        photoPicker.setCameraListener(new InvoiceDetailsCameraCallback(this));
        photoPicker.setAlbumListener(new InvoiceDetailsGalleryCallback(this));
        photoPicker.setCancelListener(new InvoiceDetailsConfirmCallback(this));
        progressLayout.setOnTouchListener(new InvoiceDetailsTouchListener(this));
        businessLicenseLayout.setOnClickListener(this);
        taxLayout.setOnClickListener(this);
        bankPermitLayout.setOnClickListener(this);
        businessLicenseImage.setOnClickListener(this);
        taxImage.setOnClickListener(this);
        bankPermitImage.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        orderNoView.setOnClickListener(this);
        // Photo selections come in as this broadcast as well as through onActivityResult.
        registerReceiver(photoReceiver, new IntentFilter("SINGLE_SELECT_OK"));

        Intent intent = getIntent();
        invoiceId = intent.getStringExtra("invid");
        // An empty or missing invid selects the new-application branch, and any other value
        // selects the existing-invoice branch.
        if (TextUtils.isEmpty(invoiceId)) {
            orderIds = intent.getStringExtra("oids");
            money = intent.getStringExtra("totalmon");
            contactName = intent.getStringExtra("recna");
            contactPhone = intent.getStringExtra("recph");
            cityName = intent.getStringExtra("recarea");
            addressDetail = intent.getStringExtra("recaddr");
            businessLicensePhoto = intent.getParcelableExtra("busPhoto");
            taxRegistrationPhoto = intent.getParcelableExtra("taxPhoto");
            bankPermitPhoto = intent.getParcelableExtra("acctPhoto");
            statusView.setText("待提交");
            // Status and time are local placeholders until the application is submitted.
            timeView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            invoiceMoneyView.setText(money);
            // Shows the number of orders, not their ids: oids "12,34,56" splits into 3 parts and
            // displays 3.
            orderNoView.setText(String.valueOf(orderIds.split(",").length));
            // Name and phone, and below them city and address, are joined with no separator.
            recipientView.setText(contactName + contactPhone);
            addressView.setText(cityName + addressDetail);
            showCertificate(businessLicensePhoto, businessLicenseImage);
            showCertificate(taxRegistrationPhoto, taxImage);
            showCertificate(bankPermitPhoto, bankPermitImage);
            // The commit button is made visible only for a new application.
            commitButton.setVisibility(View.VISIBLE);
        } else {
            // Beans start with type codes and empty path and URL, so showPhoto can fill them and
            // uploadPhoto can name the file by type.
            businessLicensePhoto = new UploadPhotoBean(61, "", "");
            taxRegistrationPhoto = new UploadPhotoBean(10002, "", "");
            bankPermitPhoto = new UploadPhotoBean(137, "", "");
            loadDetail();
        }
    }

    private void showCertificate(UploadPhotoBean photo, ImageView imageView) {
        // A local path takes priority over a URL, and a bean with neither leaves the image
        // unchanged.
        if (!TextUtils.isEmpty(photo.getPhotoPath())) {
            imageView.setImageBitmap(BitmapUtils.decodeSampledBitmap(photo.getPhotoPath(), 400, 400));
        } else if (!TextUtils.isEmpty(photo.getUrl())) {
            // The fully qualified name picks the xUtils bitmap loader, which loads the URL into
            // the view, because the util BitmapUtils is imported under the same short name.
            new com.lidroid.xutils.BitmapUtils(this).display(imageView, photo.getUrl());
        }
    }

    private void loadDetail() {
        // The loading dialog is passed to the callback, which is left to dismiss it.
        Dialog dialog = DialogUtils.createLoadingDialog(this, getString(R.string.str_loading), true);
        dialog.show();
        AjaxParams params = RequestParamsFactory.createParams(this);
        params.put("invid", invoiceId);
        new FinalHttp().post(detailUrl, params, new InvoiceDetailLoadCallback(this, dialog));
    }

    /** 快递跟踪 */
    final void showTrack() {
        // Posts the trackNo and expressName fields as they currently stand to the express
        // endpoint.
        AjaxParams params = RequestParamsFactory.createParams(this);
        params.put("trackno", trackNo);
        params.put("expressna", expressName);
        new FinalHttp().post(expressUrl, params, new InvoiceDetailsCallBack(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_yyzz:
            case R.id.img_yyzz:
                pickPhoto(61, businessLicenseLayout);
                break;
            case R.id.rl_swdjz:
            case R.id.img_swdjz:
                pickPhoto(10002, taxLayout);
                break;
            case R.id.rl_khxkz:
            case R.id.img_khxkz:
                pickPhoto(137, bankPermitLayout);
                break;
            case R.id.tv_order_num:
                if (!TextUtils.isEmpty(invoiceId)) {
                    // Only an existing invoice opens InvoiceAcitivity with mode 2 and the id, and
                    // a tap during a new application does nothing.
                    InvoiceAcitivity.start(this, "2", invoiceId);
                }
                break;
            case R.id.tv_commit:
                uploadAndApply();
                break;
        }
    }

    /** 已有发票只在待审核、审核不通过时可重传未通过的证件，其余情况查看大图 */
    private void pickPhoto(int type, View layout) {
        // Example: a new application is always editable while the layout is enabled, and an
        // existing invoice with status 3 is not, so the tap only opens the large view.
        boolean editable = layout.isEnabled()
                && (TextUtils.isEmpty(invoiceId) || "1".equals(invoiceStatus) || "2".equals(invoiceStatus));
        if (editable) {
            photoType = type;
            photoPicker.showPhotoSelect(type);
        } else if (!TextUtils.isEmpty(photoOf(type).getUrl())) {
            startActivity(new Intent(this, ImageActivity.class).putExtra("PictureUrl", photoOf(type).getUrl()));
        }
    }

    private UploadPhotoBean photoOf(int type) {
        // Any code other than 61 or 10002 maps to bankPermitPhoto.
        return type == 61 ? businessLicensePhoto : type == 10002 ? taxRegistrationPhoto : bankPermitPhoto;
    }

    /** 选好或拍好的证件：新申请先留待提交，已有发票立即上传 */
    final void showPhoto(String photoPath) {
        Bitmap photo = BitmapUtils.decodeSampledBitmap(photoPath, 400, 400);
        // The image view is chosen by the same three-way test as photoOf, so both must keep the
        // same codes.
        ImageView imageView = photoType == 61 ? businessLicenseImage : photoType == 10002 ? taxImage : bankPermitImage;
        imageView.setImageBitmap(photo);
        UploadPhotoBean bean = photoOf(photoType);
        bean.setPhotoPath(photoPath);
        // Clearing the URL marks the photo as not yet uploaded, which uploadAndApply counts as
        // pending.
        bean.setUrl("");
        // A new application keeps the photo local until commit, while an existing invoice uploads
        // this one photo straight away.
        if (!TextUtils.isEmpty(invoiceId)) {
            setUploading(true);
            uploadCount = 1;
            uploadProgress = 0;
            uploadPhoto(bean);
        }
    }

    private void uploadAndApply() {
        // Shows the progress overlay and disables commit so the application cannot be started
        // twice while photos upload.
        setApplyState(true);
        uploadCount = 0;
        uploadProgress = 0;
        // Example: if the license and bank-permit beans have no URL and the tax bean has one,
        // uploadCount becomes 2 and two uploads start; with all three URLs set, the application is
        // posted at once.
        UploadPhotoBean[] photos = {businessLicensePhoto, taxRegistrationPhoto, bankPermitPhoto};
        for (UploadPhotoBean photo : photos) {
            if (TextUtils.isEmpty(photo.getUrl())) {
                uploadCount++;
            }
        }
        if (uploadCount == 0) {
            submitApply();
            return;
        }
        for (UploadPhotoBean photo : photos) {
            if (TextUtils.isEmpty(photo.getUrl())) {
                uploadPhoto(photo);
            }
        }
    }

    /** 上传一张证件到图片服务器 */
    private void uploadPhoto(UploadPhotoBean photo) {
        // One cache file per type code, for example invoice_61.jpg, so a later upload of the same
        // certificate overwrites the file.
        File file = new File(FileUtils.getCacheDir(this), "invoice_" + photo.getPhotoType() + ".jpg");
        try {
            // The photo is rescaled within 720 by 1280 before being copied into the upload file.
            InputStream in = ImageUtils.loadScaledStream(photo.getPhotoPath(), 720f, 1280f);
            FileOutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            int count;
            // A null stream skips the copy loop and leaves an empty file.
            while (in != null && (count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            out.close();
        } catch (Exception e) {
            ToastUtils.show("读取照片失败");
            setApplyState(false);
            setUploading(false);
            return;
        }
        RequestParams params = new RequestParams();
        // User id and type are sent as 0, with the type code telling the server which certificate
        // this is.
        params.addBodyParameter("userID", "0");
        params.addBodyParameter("userType", "0");
        params.addBodyParameter("photoType", String.valueOf(photo.getPhotoType()));
        params.addBodyParameter("file", file);
        // The callback receives the temporary file and the bean.
        new HttpUtils().send(HttpMethod.POST, uploadUrl, params, new PhotoUploadCallBack(this, file, photo));
    }

    /** 三张证件都已上传，提交开票申请 */
    final void submitApply() {
        // Kept in a field, unlike the other loading dialogs, which are only passed to their
        // callbacks.
        progressDialog = DialogUtils.createLoadingDialog(this, "提交中，请稍候...", false);
        progressDialog.show();
        AjaxParams params = RequestParamsFactory.createParams(this);
        params.put("oids", orderIds);
        params.put("invmy", money);
        params.put("recna", contactName);
        params.put("recph", contactPhone);
        params.put("recarea", cityName);
        params.put("recaddr", addressDetail);
        // The three URLs are sent as they are in the beans at this moment.
        params.put("busurl", businessLicensePhoto.getUrl());
        params.put("taxurl", taxRegistrationPhoto.getUrl());
        params.put("accturl", bankPermitPhoto.getUrl());
        new FinalHttp().post(applyUrl, params, new InvoiceApplyCallback(this, progressDialog));
    }

    /** 已有发票的证件重传后，登记新照片 */
    final void updatePhoto(UploadPhotoBean photo) {
        Dialog dialog = DialogUtils.createLoadingDialog(this, "提交中，请稍候...", false);
        dialog.show();
        AjaxParams params = RequestParamsFactory.createParams(this);
        params.put("invid", invoiceId);
        // pTp is the type code and pUrl the new URL for the one certificate replaced on this
        // invoice.
        params.put("pTp", String.valueOf(photo.getPhotoType()));
        params.put("pUrl", photo.getUrl());
        new FinalHttp().post(updatePhotoUrl, params, new InvoiceUploadCallback(this, dialog));
    }

    final void setApplyState(boolean applying) {
        // Both setters reset the bar to 0 and toggle the overlay; only this one also toggles the
        // commit button.
        progressBar.setProgress(0);
        progressLayout.setVisibility(applying ? View.VISIBLE : View.GONE);
        commitButton.setEnabled(!applying);
    }

    final void setUploading(boolean uploading) {
        progressBar.setProgress(0);
        progressLayout.setVisibility(uploading ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("pendingPhotoPath", pendingPhotoPath);
        outState.putInt("photoType", photoType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK hands the saved pending path to showPhoto, and any other
        // result is ignored.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            showPhoto(pendingPhotoPath);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsAgent.onPageStart("InvoiceDetailsActivity");
        AnalyticsAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsAgent.onPageEnd("InvoiceDetailsActivity");
        AnalyticsAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered and the album loader released before the activity leaves
        // the stack and super runs.
        unregisterReceiver(photoReceiver);
        AlbumLoader.release();
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
