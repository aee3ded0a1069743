/*
 * Shows the required document photos for one order in six fixed slots and lets the driver replace
 * a photo, uploading it in two steps. onCreate first wires the slot views into slotViews and then
 * requests the order's required pictures. bindPicItem fills a slot with its title, stored image
 * and review status, and stores the photo type as the slot layout's tag. When a camera result
 * arrives, onPhotoCaptured previews the photo in the slot chosen by selectedIndex and calls
 * uploadImage, which writes a scaled copy to a cache file and posts it under that slot's photo
 * type. uploadImageInfo takes an upload response and sends its photo ID and URL to a second
 * endpoint, while pendingPhotoPath and selectedIndex survive activity recreation through the saved
 * state bundle.
 */
package com.beldalin.ttsldriver.person.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.dialog.TakePhotoDialog;
import com.beldalin.ttsldriver.drivercommunity.photomultiselect.AlbumLoader;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.CacheDirUtils;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.ImageUtils;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.BitmapUtils;

public class CompleteInfoActivity extends Activity {


    @ViewInject(R.id.relative_back)
    private RelativeLayout relativeBack;

    @ViewInject(R.id.tv_no_data)
    TextView noDataText;
    @ViewInject(R.id.sc_data)
    ScrollView scrollData;

    @ViewInject(R.id.linear_item_1)
    private LinearLayout linearItem1;
    @ViewInject(R.id.tv_hint_1)
    private TextView hintText1;
    @ViewInject(R.id.img_main_item_1)
    private ImageView mainImage1;
    @ViewInject(R.id.view_item_1)
    private View itemView1;
    @ViewInject(R.id.img_item_1)
    private ImageView itemImage1;
    @ViewInject(R.id.tv_item_status_1)
    TextView itemStatusText1;

    @ViewInject(R.id.linear_item_2)
    private LinearLayout linearItem2;
    @ViewInject(R.id.tv_hint_2)
    private TextView hintText2;
    @ViewInject(R.id.img_main_item_2)
    private ImageView mainImage2;
    @ViewInject(R.id.view_item_2)
    private View itemView2;
    @ViewInject(R.id.img_item_2)
    private ImageView itemImage2;
    @ViewInject(R.id.tv_item_status_2)
    TextView itemStatusText2;

    @ViewInject(R.id.linear_item_3)
    private LinearLayout linearItem3;
    @ViewInject(R.id.tv_hint_3)
    private TextView hintText3;
    @ViewInject(R.id.img_main_item_3)
    private ImageView mainImage3;
    @ViewInject(R.id.view_item_3)
    private View itemView3;
    @ViewInject(R.id.img_item_3)
    private ImageView itemImage3;
    @ViewInject(R.id.tv_item_status_3)
    TextView itemStatusText3;

    @ViewInject(R.id.linear_item_4)
    private LinearLayout linearItem4;
    @ViewInject(R.id.tv_hint_4)
    private TextView hintText4;
    @ViewInject(R.id.img_main_item_4)
    private ImageView mainImage4;
    @ViewInject(R.id.view_item_4)
    private View itemView4;
    @ViewInject(R.id.img_item_4)
    private ImageView itemImage4;
    @ViewInject(R.id.tv_item_status_4)
    TextView itemStatusText4;

    @ViewInject(R.id.linear_item_5)
    private LinearLayout linearItem5;
    @ViewInject(R.id.tv_hint_5)
    private TextView hintText5;
    @ViewInject(R.id.img_main_item_5)
    private ImageView mainImage5;
    @ViewInject(R.id.view_item_5)
    private View itemView5;
    @ViewInject(R.id.img_item_5)
    private ImageView itemImage5;
    @ViewInject(R.id.tv_item_status_5)
    TextView itemStatusText5;

    @ViewInject(R.id.linear_item_6)
    private LinearLayout linearItem6;
    @ViewInject(R.id.tv_hint_6)
    private TextView hintText6;
    @ViewInject(R.id.img_main_item_6)
    private ImageView mainImage6;
    @ViewInject(R.id.view_item_6)
    private View itemView6;
    @ViewInject(R.id.img_item_6)
    private ImageView itemImage6;
    @ViewInject(R.id.tv_item_status_6)
    TextView itemStatusText6;

    @ViewInject(R.id.btn_commit)
    Button commitButton;

    /**
     * Row i holds the six views of slot i+1 (row 0 is linearItem1, row 5 is linearItem6); rows
     * stay null until initViews runs, so bindPicItem and onPhotoCaptured must not run before it.
     */
    private View[][] slotViews = new View[6][6];

    Activity hostActivity;

    /**
     * Index into slotViews of the slot a new photo belongs to; -1 means no slot is chosen, and
     * onPhotoCaptured then ignores the photo.
     */
    int selectedIndex = -1;

    /**
     * Endpoint that lists the pictures an order needs; it is posted the order ID from the "oid"
     * extra.
     */
    private String requiredPicsUrl = UrlBean.getBaseUrl() + "/AppV48/GetRequiredPicsOfOrder";
    private AppPreferences sharedPrefs;

    /**
     * Multipart endpoint that receives the image file itself.
     */
    private final String uploadUrl = UrlBean.getUrlUpLoad() + "/appUpload";

    /**
     * Second endpoint that records photo ID, URL and type after the file upload succeeds.
     */
    private final String uploadImageInfoUrl = UrlBean.getBaseUrl()+"/AppV48/UploadImageInfoAppV48";

    TakePhotoDialog photoDialog;
    /**
     * File path a camera capture is expected at; onActivityResult hands it to onPhotoCaptured, so
     * it must be set before the camera result for request code 1 arrives.
     */
    String pendingPhotoPath;
    private BroadcastReceiver singleSelectReceiver;
    AppPreferences sharedPrefsTelephone;

    /**
     * The "oid" extra is the only input; loadRequiredPics reads it back and sends it as "orderid".
     */
    public static void start(Context c,String oid){
        Intent i = new Intent(c,CompleteInfoActivity.class);
        i.putExtra("oid",oid);
        c.startActivity(i);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_info);
        ViewUtils.inject(this);
        this.hostActivity = this;
        ActivityStack.getInstance().pushActivity(this);
        // Restoring these keeps the capture path and target slot valid if the activity was
        // destroyed while another app, such as the camera, was in front.
        if (savedInstanceState != null) {
            pendingPhotoPath = savedInstanceState.getString("pendingPhotoPath");
            selectedIndex = savedInstanceState.getInt("selectedIndex", -1);
        }

        // initViews must run before initData, because the required-pictures response is bound into
        // slotViews, which initViews fills.
        initViews();
        initData();

        // The receiver listens for "SINGLE_SELECT_OK" broadcasts for as long as the activity
        // lives; onDestroy unregisters it.
        this.singleSelectReceiver = new SingleSelectReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("SINGLE_SELECT_OK");
        this.registerReceiver(this.singleSelectReceiver, filter);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("pendingPhotoPath", pendingPhotoPath);
        outState.putInt("selectedIndex", selectedIndex);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only request code 1 is handled, as a photo capture into pendingPhotoPath; a
            // cancelled or failed result leaves the slot untouched, and other request codes are
            // ignored.
            case 1:
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                ToastUtils.show("拍照成功");
                onPhotoCaptured(pendingPhotoPath);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (this.singleSelectReceiver != null) {
            this.unregisterReceiver(this.singleSelectReceiver);
        }

        // AlbumLoader is released here together with the receiver and the ActivityStack entry, so
        // they go away with the screen.
        AlbumLoader.release();
        ActivityStack.getInstance().removeActivity(hostActivity);
        super.onDestroy();
    }

    private void initViews(){

        // each slot: 0 layout, 1 title, 2 main image, 3 mask, 4 icon, 5 status text
        for (int i = 0;i < 6;i++) {
            final View[] slot = slotViews[i];
            // Each pass maps i 0..5 to the matching numbered field set; for example i = 2 stores
            // linearItem3 and its five child views in slotViews[2].
            if (i + 1 == 1) {
                slot[0] = linearItem1;
                slot[1] = hintText1;
                slot[2] = mainImage1;
                slot[3] = itemView1;
                slot[4] = itemImage1;
                slot[5] = itemStatusText1;
            } else if (i + 1 == 2) {
                slot[0] = linearItem2;
                slot[1] = hintText2;
                slot[2] = mainImage2;
                slot[3] = itemView2;
                slot[4] = itemImage2;
                slot[5] = itemStatusText2;
            } else if (i + 1 == 3) {
                slot[0] = linearItem3;
                slot[1] = hintText3;
                slot[2] = mainImage3;
                slot[3] = itemView3;
                slot[4] = itemImage3;
                slot[5] = itemStatusText3;
            } else if (i + 1 == 4) {
                slot[0] = linearItem4;
                slot[1] = hintText4;
                slot[2] = mainImage4;
                slot[3] = itemView4;
                slot[4] = itemImage4;
                slot[5] = itemStatusText4;
            } else if (i + 1 == 5) {
                slot[0] = linearItem5;
                slot[1] = hintText5;
                slot[2] = mainImage5;
                slot[3] = itemView5;
                slot[4] = itemImage5;
                slot[5] = itemStatusText5;
            } else if (i + 1 == 6) {
                slot[0] = linearItem6;
                slot[1] = hintText6;
                slot[2] = mainImage6;
                slot[3] = itemView6;
                slot[4] = itemImage6;
                slot[5] = itemStatusText6;
            }

        }

        // One shared dialog offers album, camera and cancel; each action gets this activity so it
        // can act on the selected slot.
        this.photoDialog = new TakePhotoDialog(this);
        this.photoDialog.setAlbumListener(new PickPhotoAction(this));
        this.photoDialog.setCameraListener(new CaptureAction(this));
        this.photoDialog.setCancelListener(new ResetAction(this));

        // Slots 1 to 6 each get their own click listener; a slot only becomes visible once
        // bindPicItem has run for it.
        this.linearItem1.setOnClickListener(new PhotoSlot0ReuploadClick(this));
        this.linearItem2.setOnClickListener(new PhotoSlot1ReuploadClick(this));
        this.linearItem3.setOnClickListener(new PhotoSlot2ReuploadClick(this));
        this.linearItem4.setOnClickListener(new PhotoSlot3ReuploadClick(this));
        this.linearItem5.setOnClickListener(new PhotoSlot4ReuploadClick(this));
        this.linearItem6.setOnClickListener(new Item6ClickListener(this));

        this.relativeBack.setOnClickListener(new BackClickListener(this));
        this.commitButton.setOnClickListener(new CommitClickListener(this));
    }

    private void initData(){
        sharedPrefs = new AppPreferences(this);
        // A second preferences store is opened under the stored phone number, so its values are
        // kept per phone number.
        sharedPrefsTelephone = new AppPreferences(this, sharedPrefs.getPhoneNum());
        this.loadRequiredPics();

    }

    /**
     * Runs only when a slot is selected. It previews the local file in the slot, hides the mask,
     * icon and status text, and marks the status tag "0". It then uploads the file with the photo
     * type that bindPicItem stored on the slot layout; if no type was stored, String.valueOf turns
     * the null tag into the text "null".
     */
    final void onPhotoCaptured(final String photoPath) {
        if (selectedIndex == -1) {
            return;
        }

        View[] slot = slotViews[selectedIndex];
        LinearLayout imageView1 = (LinearLayout)slot[0];
        ImageView imageView2 = (ImageView)slot[2];
        View imageView3 = slot[3];
        ImageView imageView4 = (ImageView)slot[4];
        TextView textView = (TextView)slot[5];

        // A fresh BitmapUtils is built for each display, with memory and disk caching enabled.
        BitmapUtils utils = new BitmapUtils(hostActivity);
        utils.configMemoryCacheEnabled(true).configDiskCacheEnabled(true);
        utils.display(imageView2, photoPath);

        imageView3.setVisibility(View.GONE);
        imageView4.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);
        textView.setTag("0");

        this.uploadImage(String.valueOf(imageView1.getTag()), photoPath);
    }

    /**
     * Shows a loading dialog and posts the order ID with the shared request parameters;
     * RequiredPicsCallback receives the response together with the dialog.
     */
    private void loadRequiredPics(){
        final Dialog dialog = DialogUtils.createLoadingDialog(
                this,
                this.getResources().getString(R.string.msg_progress_dlg), false);
        dialog.show();

        AjaxParams params = RequestParamsFactory.createParams(hostActivity);
        params.put("orderid", getIntent().getStringExtra("oid"));
        new FinalHttp().post(requiredPicsUrl, params, new RequiredPicsCallback(this,dialog));
    }

    /**
     * Binds one required picture to slot index 0..5; indexes above 5 are dropped without error.
     * The slot is made visible, and the photo type is kept as its tag for a later upload. An empty
     * or null photoUrl leaves the image, mask and status as they were, so only the title changes.
     */
    final void bindPicItem(int index,String photoType,String photoUrl,String status){
        if(index > 5){
            return;
        }

        View[] slot = this.slotViews[index];
        LinearLayout linearLayout = (LinearLayout)slot[0];
        TextView textView1 = (TextView)slot[1];
        ImageView imageView2 = (ImageView)slot[2];
        View imageView3 = slot[3];
        ImageView imageView4 = (ImageView)slot[4];
        TextView textView = (TextView)slot[5];

        linearLayout.setVisibility(View.VISIBLE);
        linearLayout.setTag(photoType);

        // Known type codes pick a fixed title, for example "134" gives 驾驶证 and "31" gives 保险; any
        // other code leaves the title text unchanged.
        if("134".equals(photoType)){
            textView1.setText("驾驶证");
        }else if("135".equals(photoType)){
            textView1.setText("行驶证");
        }else if("136".equals(photoType)){
            textView1.setText("身份证");
        }else if("31".equals(photoType)){
            textView1.setText("保险");
        }else if("132".equals(photoType)){
            textView1.setText("灭火器");
        }else if("133".equals(photoType)){
            textView1.setText("挂车行驶证");
        }

        if( !StringUtils.isEmptyOrNull(photoUrl)){
            BitmapUtils utils = new BitmapUtils(hostActivity);
            utils.configMemoryCacheEnabled(true).configDiskCacheEnabled(true);
            utils.display(imageView2, photoUrl);
            // #55000000 is black at alpha 0x55 (about a third opaque), which darkens the stored
            // photo under the status text.
            imageView3.setBackgroundColor(Color.parseColor("#55000000"));
            imageView4.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            // Review status "1" shows the passed text and icon with tag "1", and "0" shows the
            // failed text and icon. Any other value hides the status. Every case except "1" tags
            // the status "0".
            if("1".equals(status)){
                textView.setText("已通过");
                textView.setTag("1");
                textView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.auth_ok),null,null,null);
            }else if("0".equals(status)){
                textView.setText("未通过");
                textView.setTag("0");
                textView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.auth_fail),null,null,null);
            }else{
                textView.setVisibility(View.GONE);
                textView.setTag("0");
            }

        }
    }

    /**
     * Copies the scaled image into a new cache file named "tmp_" plus the current millisecond
     * time, then posts it as a multipart form with fixed userID and userType "0", the app version
     * code and the photo type. If reading or writing fails, including a null stream that throws
     * inside the try, the partial file is deleted, the dialog is closed and nothing is sent.
     */
    private void uploadImage(String photoType,String path){
        final Dialog dialog = DialogUtils.createLoadingDialog(
                this,
                "正在上传图片，请稍后...", false);
        dialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("userID", "0");
        params.addBodyParameter("userType", "0");
        params.addBodyParameter("vc", String.valueOf(AppHelper.getVersionCode(this)));
        params.addBodyParameter("photoType", String.valueOf(photoType));

        // The loader is given 720 by 1280 as the target size of the uploaded image.
        InputStream inputStream = ImageUtils.loadScaledStream(path, 720.0F, 1280.0F);
        String fname = "tmp_" + System.currentTimeMillis();
        final File outFile = new File(CacheDirUtils.getCachePath(this.hostActivity), fname);
        try {
            // createNewFile matters only if a file with this timestamp name already exists;
            // FileOutputStream would create the file anyway.
            if (!outFile.exists()) {
                outFile.createNewFile();
            }
            FileOutputStream outputStream = new FileOutputStream(outFile);
            // buffer size
            byte[] buf = new byte[1024*4];
            int len = 0;
            // Copies in 4 KB chunks until read returns -1 at end of stream, writing only the len
            // bytes actually read in each pass.
            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }
            inputStream.close();
            outputStream.close();
        } catch (Exception e) {
            if (outFile != null && outFile.exists()) {
                outFile.delete();
            }
            // The dialog is dismissed only while it is showing and the activity is not finishing,
            // which avoids dismissing a dialog whose window is being torn down.
            if (dialog.isShowing() && !hostActivity.isFinishing()) {
                dialog.dismiss();
            }
            return;
        }

        params.addBodyParameter("file", outFile);
        // The callback receives the photo type, the temporary file and the dialog, so it can act
        // on all three once the upload ends.
        new HttpUtils().send(HttpMethod.POST, uploadUrl, params, new UploadImageCallback(this,photoType,outFile,dialog));

}

    /**
     * res must be the JSON text of the file upload response. Its "photoID" and "imgurl" become pId
     * and pUrl, and unless "status" is "1" the dialog is closed and nothing is sent. If parsing
     * throws, the error is only printed and the request is still sent with whatever parameters
     * were added before the failure.
     */
    final void uploadImageInfo(String photoType,String res){
        final Dialog dialog = DialogUtils.createLoadingDialog(
                this,
                "正在上传图片，请稍后...", false);
        dialog.show();

        RequestParams params = RequestParamsFactory.createFormParams(hostActivity);
        params.addBodyParameter("pTp",String.valueOf(photoType));
        params.addBodyParameter("sTp","2");
        params.addBodyParameter("tp","");
        try{
            JSONObject json = JSONObject.parseObject(res);
            params.addBodyParameter("pId",json.getString("photoID"));
            params.addBodyParameter("pUrl",json.getString("imgurl"));
            if(!"1".equals(json.getString("status"))){
                if(dialog.isShowing() && !hostActivity.isFinishing()){
                    dialog.dismiss();
                }
                return;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        new HttpUtils().send(HttpMethod.POST, uploadImageInfoUrl, params, new UploadCallback(this,dialog));

    }
}
