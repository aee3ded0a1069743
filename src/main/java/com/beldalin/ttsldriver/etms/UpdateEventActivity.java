/*
 * Collects one transport-event report (category, subtype, optional goods, cost amounts, one kind
 * of attachment and a location) and posts it to the ReportTransportEvent endpoint. Attachments
 * come back through onActivityResult, keyed by request code; each branch records a path in
 * thisLarge, audio_path or vedio_path, sets file_type and hides the other two tiles, so only one
 * media kind is active at a time. Submitting is split in two steps. update shows a loading dialog,
 * sets locType to 2 and starts BDLocByOneService. dealReceiver then reads the fix stored in the
 * per-phone preferences, builds the AjaxParams and posts them with FinalHttp.
 */
package com.beldalin.ttsldriver.etms;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.etms.chooseimageview.ChosenImage;
import com.beldalin.ttsldriver.etms.chooseimageview.ImageChooseHelper;
import com.beldalin.ttsldriver.etms.chooseimageview.ImageSaver;
import com.beldalin.ttsldriver.etms.chooseimageview.SelectedImages;
import com.beldalin.ttsldriver.etms.dialog.ChooseDialog;
import com.beldalin.ttsldriver.etms.dialog.PhotoDialog;
import com.beldalin.ttsldriver.etms.model.DictItem;
import com.beldalin.ttsldriver.etms.model.Dictionaries;
import com.beldalin.ttsldriver.etms.service.UploadBinder;
import com.beldalin.ttsldriver.etms.view.MyRadioGroup;
import com.beldalin.ttsldriver.jpush.CallbackReceiver;
import com.beldalin.ttsldriver.location.BDLocByOneService;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.ImageUtils;
import com.beldalin.ttsldriver.util.LogUtils;
import com.beldalin.ttsldriver.util.MediaTypeUtils;
import com.beldalin.ttsldriver.util.FileUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

/**
 * Also acts as the spinner's item-selection listener, so the chosen subtype is written into
 * secondType as soon as the user picks an entry.
 */
public class UpdateEventActivity extends FinalActivity implements AdapterView.OnItemSelectedListener {
    String TAG = "UpdateEventActivity";
    Activity mActivity;
    @ViewInject(id = R.id.red_circle)
    ImageView red_circle;
    @ViewInject(id = R.id.audio_red_circle)
    ImageView audio_red_circle;
    @ViewInject(id = R.id.vedio_red_circle)
    ImageView vedio_red_circle;
    @ViewInject(click = "back", id = R.id.lay_back)
    LinearLayout lay_back;
    @ViewInject(id = R.id.loaction_lay)
    LinearLayout loaction_lay;
    @ViewInject(id = R.id.my_location_tv)
    TextView my_location_tv;
    @ViewInject(click = "toChooseMap", id = R.id.my_location_image)
    ImageView my_location_image;

    @ViewInject(id = R.id.spinner_lay)
    LinearLayout spinner_lay;
    @ViewInject(id = R.id.spinner_type)
    Spinner spinner;
    @ViewInject(click = "checkGoods", id = R.id.huowu_type_tv)
    TextView huowu_type_tv;

    @ViewInject(click = "vedioLayClick", id = R.id.vedio_lay)
    LinearLayout vedio_lay;
    @ViewInject(id = R.id.vedio_re_lay)
    RelativeLayout vedio_re_lay;
    /**
     * Sent as the "type" request parameter. For example, after a recording returns from
     * RecordingActivity the value is 3 and the report carries type "3".
     */
    int file_type = 1;          // 1:无  2:图片  3:音频  4:视频

    @ViewInject(click = "audioLayClick", id = R.id.audio_lay)
    LinearLayout audio_lay;
    @ViewInject(id = R.id.image_re_lay)
    RelativeLayout image_re_lay;

    @ViewInject(click = "imageLayClick", id = R.id.image_lay)
    LinearLayout image_lay;
    @ViewInject(id = R.id.audio_re_lay)
    RelativeLayout audio_re_lay;
    @ViewInject(id = R.id.oilEdit)
    EditText oilEdit;
    @ViewInject(id = R.id.luqiaoEdit)
    EditText luqiaoEdit;
    @ViewInject(id = R.id.takeMsg_edit)
    EditText takeMsg_edit;
    @ViewInject(click = "update", id = R.id.update_event_btn)
    Button update_event_btn;
    @ViewInject(id = R.id.file_update_lay)
    LinearLayout file_update_lay;
    @ViewInject(id = R.id.huowu_type_lay)
    LinearLayout huowu_type_lay;
    @ViewInject(id = R.id.spinner_type_tv)
    TextView spinner_type_tv;

    @ViewInject(id = R.id.content_lay)
    LinearLayout content_lay;
    @ViewInject(id = R.id.cost_lay)
    LinearLayout cost_lay;
    @ViewInject(id = R.id.takeMsg_lay)
    LinearLayout takeMsg_lay;
    @ViewInject(id = R.id.the_image)
    ImageView the_image;
    @ViewInject(id = R.id.image_count)
    TextView image_count;
    @ViewInject(id = R.id.the_audio_image)
    ImageView the_audio_image;
    @ViewInject(id = R.id.the_vedio_image)
    ImageView the_vedio_image;
    @ViewInject(id = R.id.update_radio_group)
    MyRadioGroup update_radio_group;
    @ViewInject(id = R.id.tv_title)
    TextView tv_tag;

    /**
     * Created only in update and dismissed by dealReceiver on its early returns and in its catch
     * block, so dealReceiver must not reach the submit path before update has run.
     */
    Dialog prodia;
    private CallbackReceiver receiver;
    // 本地配置文件
    AppPreferences userMsg;
    /**
     * Preferences keyed by the phone number from userMsg; dealReceiver reads the location fix and
     * the login token from here.
     */
    private AppPreferences uspf_telphone;
    // 下拉列表项
    private List<DictItem> list;
    ArrayAdapter<DictItem> adapterStatus;

    /**
     * START_SERVICE and CAMERA_IMAGE share the value 1, so a result for either request code is
     * handled by the START_SERVICE branch of onActivityResult.
     */
    private static final int START_SERVICE = 1;
    private static final int CAMERA_IMAGE = 1;
    private static final int LATE_IMAGE = 2;
    private static final int CHECK_GOODS = 3;
    private static final int CHOOSE_MAP = 4;
    private static final int SHOW_MORE_IMAGE = 5;
    /**
     * Media request codes 1000 to 1002 lie outside the 1 to 5 range, so they cannot collide with
     * the other request codes in onActivityResult.
     */
    private static final int GET_AUDIO = 1001;
    private static final int GET_VEDIO = 1002;
    private static final int GET_IMAGE = 1000;

    /**
     * Static, so the category survives across instances of this activity; getSpinnerContent and
     * onItemSelected both select a dictionary from it.
     */
    static int event_type = 0;
    static int staticEventID;
    String secondType = "";
    String firstType = "";
    /**
     * Path of the first chosen image, or "" when no image is attached; setUrlNull and
     * imageCircleClick reset it.
     */
    String thisLarge = "";
    String audio_path = "";
    String vedio_path = "";

    /**
     * Field initialisers run before onCreate, so these wrappers are bound to this activity from
     * construction onward.
     */
    Handler handler = new Handler(new UpdateEventHandler(this));
    ServiceConnection conn = new UpdateEventUploadConnection(this);
    UploadBinder binder;
    private String checkedId = "";
    private String planNo;
    private String goodsName;
    String localVersion = "";
    /**
     * Built from UrlBean.getEtmsUrl() when the activity is constructed, so a base URL changed
     * later does not affect this instance.
     */
    private String reportEventUrl = UrlBean.getEtmsUrl() + "/ReportTransportEvent";
    private String waybillNO;
    String uploadFileUrl = UrlBean.getEtmsUrl() + "/UploadFileOrImg";
    private final String urlPrex = UrlBean.getEtmsUrl() + "/UpLoadLocationInfo";
    /**
     * theLon, theLat and theAddress hold a point picked on the map; when they are empty,
     * dealReceiver fills them from the latest fix before posting.
     */
    private String theLon = "";
    private String theLat = "";
    private String theAddress = "";
    /**
     * The last fix shown in the location row, passed to PlaceMapPointSelectActivity as its
     * starting point.
     */
    private String locationLon = "";
    private String locationLat = "";
    private String loactionAddress = "";
    /**
     * Set to true only by dealReceiver when locType is 1 and the fix carries a non-empty address;
     * toChooseMap refuses to open the map while it is false.
     */
    private boolean haveLocation = false;
    ImageChooseHelper helper;
    List<ChosenImage> dataList;
    Intent intent;
    String oilStr = "";
    String luqiaoStr = "";
    String filePath = "";
    int locType = 0;//0=初始化; 1=获取位置信息并显示; 2=上传事件，需要获取位置

    //初始化
    @Override
    protected void onCreate(Bundle paramBundle) {
        // Registers the activity in ActivityStack before the view fields are used, and restores
        // filePath when the activity is being recreated.
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_updateevent);
        ActivityStack.getInstance().pushActivity(this);
        mActivity = UpdateEventActivity.this;
        if (paramBundle != null) {
            // Restores the path saved in onSaveInstanceState, so the START_SERVICE result branch
            // can still read it if the activity was recreated while another screen was in front.
            filePath = paramBundle.getString("filePath");
        }
        // Initialises the shared ImageChooseHelper with the application context and loads its
        // image list into dataList.
        helper = ImageChooseHelper.getInstance();
        helper.init(getApplicationContext());
        dataList = helper.loadImages(false);
        init();
    }

    private void init() {
        // planNo comes from the launching intent and is sent both to CheckGoodsActivity and in the
        // report; it is null if the extra is absent.
        planNo = getIntent().getStringExtra("planNo");
        tv_tag.setText("事件上报");
        userMsg = new AppPreferences(this);
        uspf_telphone = new AppPreferences(this, userMsg.getPhoneNum());

        // 建立广播接收
        IntentFilter intentFilter = new IntentFilter();
        // This action is the one BDLocByOneService is asked for in update (type "updateevent");
        // dealReceiver checks for the same string before doing anything.
        intentFilter.addAction("com.beldalin.ttsldriver.updateevent");
        receiver = new CallbackReceiver();
        receiver.setListener(new UpdateEventReceiver(this));
        // The receiver stays registered until onDestroy unregisters it.
        registerReceiver(receiver, intentFilter);

        try {
            // Keeps the app's versionCode as text; if the package lookup fails, localVersion stays
            // "".
            localVersion = String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The listeners receive this activity so they can update shared fields such as secondType,
        // and can call back into it.
        spinner.setOnItemSelectedListener(this);
        update_radio_group.setOnCheckedChangeListener(new EventTypeChangeListener(this));
        oilEdit.addTextChangedListener(new PriceTextWatcher(this));
        luqiaoEdit.addTextChangedListener(new InputWatcher(this));
    }

    //选择地图位置
    public void toChooseMap(View view) {
        // Hands the last fix to the map picker; the chosen point comes back under CHOOSE_MAP and
        // overrides the fix for submission.
        if (haveLocation) {
            Intent intent = new Intent(this, PlaceMapPointSelectActivity.class);
            intent.putExtra("locationLon", locationLon);
            intent.putExtra("locationLat", locationLat);
            intent.putExtra("loactionAddress", loactionAddress);
            startActivityForResult(intent, CHOOSE_MAP);
        } else {
            ToastUtils.show("还未获取到位置信息", 1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where init never reached registration.
        if (receiver != null)
            unregisterReceiver(receiver);
    }

    /**
     * 选择货物类型
     *
     * @param view
     */
    public void checkGoods(View view) {
        // The current checkedId is passed along, presumably so the picker can show it; the result
        // returns waybillGoodsID, goodsName and waybillNO under CHECK_GOODS.
        Intent intent = new Intent(this, CheckGoodsActivity.class);
        intent.putExtra("planNo", planNo);
        intent.putExtra("checkedId", checkedId);
        startActivityForResult(intent, CHECK_GOODS);
    }

    /**
     * 初始化下拉列表
     */
    final void initSpinner() {
        // The list depends on the static event_type at the time of this call; onItemSelected
        // reloads the same dictionary to turn a position back into a subtype string.
        list = getSpinnerContent();
        adapterStatus = new ArrayAdapter<DictItem>(this, android.R.layout.simple_spinner_item, list);
        adapterStatus.setDropDownViewResource(R.layout.drop_down_item);
        spinner.setAdapter(adapterStatus);
    }

    //录制视频
    public void vedioLayClick(View v) {
        // The red circle marks an attached video: while it is hidden the tap starts recording, and
        // while it is shown the tap opens the choose dialog for file type 1.
        if (vedio_red_circle.getVisibility() == View.GONE) {
            Intent intent = new Intent(mActivity, VedioRecorderActivity.class);
            mActivity.startActivityForResult(intent, GET_VEDIO);
        } else if (vedio_red_circle.getVisibility() == View.VISIBLE) {
            showChooseDialog(1);
        }
    }

    /**
     * Removes the video attachment and restores the other two tiles; both setUrlNull and
     * setFileType clear every media path, not only the video one.
     */
    public void vedioCircleClick() {
        the_vedio_image.setImageResource(R.mipmap.event_video);
        the_vedio_image.setBackgroundResource(R.color.gray_bg);
        vedio_red_circle.setVisibility(View.GONE);
        audio_re_lay.setVisibility(View.VISIBLE);
        image_re_lay.setVisibility(View.VISIBLE);
        String content = takeMsg_edit.getText().toString();
        setUrlNull();
        setFileType();
        if (content != null && !"".equals(content) && content.length() == 0) {
        }
    }

    //录音
    public void audioLayClick(View v) {
        // Same toggle as the video tile, using the audio red circle and choose-dialog type 2.
        if (audio_red_circle.getVisibility() == View.GONE) {
            Intent intent = new Intent(mActivity, RecordingActivity.class);
            mActivity.startActivityForResult(intent, GET_AUDIO);
        } else if (audio_red_circle.getVisibility() == View.VISIBLE) {
            showChooseDialog(2);
        }
    }

    /**
     * Removes the audio attachment and makes the video and image tiles selectable again.
     */
    public void audioCircleClick() {
        the_audio_image.setImageResource(R.mipmap.event_autio);
        the_audio_image.setBackgroundResource(R.color.gray_bg);
        audio_red_circle.setVisibility(View.GONE);
        vedio_re_lay.setVisibility(View.VISIBLE);
        image_re_lay.setVisibility(View.VISIBLE);
        setUrlNull();
        setFileType();
        String content = takeMsg_edit.getText().toString();
        if (content != null && !"".equals(content) && content.length() == 0) {
        }
    }

    //拍照
    public void imageLayClick(View v) {
        // With no image attached, the photo dialog lets the user capture or pick images; with one
        // attached, the choose dialog opens with type 3.
        if (red_circle.getVisibility() == View.GONE) {
            PhotoDialog dialog = new PhotoDialog(this);
            dialog.show();
            dialog.setSubmitCallback(new SubmitClickListener(this));
            dialog.setCancelCallback(new CancelClickListener2(this));
        } else if (red_circle.getVisibility() == View.VISIBLE) {
            showChooseDialog(3);
        }
    }

    /**
     * fileType is 1 for video, 2 for audio and 3 for images; the same code goes to both listeners,
     * so the header and content actions act on the matching attachment.
     */
    public void showChooseDialog(int fileType) {
        ChooseDialog dialog = new ChooseDialog(this);
        dialog.show();
        dialog.setHeaderCallback(new MediaClickListener(this, fileType));
        dialog.setContentCallback(new CircleClickListener(this, fileType));
    }

    /**
     * Clears the static SelectedImages store as well as this activity's path, so any screen
     * reading SelectedImages sees an empty selection afterwards.
     */
    public void imageCircleClick() {
        thisLarge = "";
        SelectedImages.bitmaps.clear();
        SelectedImages.paths.clear();
        // Resetting loadedCount together with the two lists keeps the counter in step with the
        // now-empty bitmaps list.
        SelectedImages.loadedCount = 0;
        // Drops the cached images held by ImageSaver, so the next selection starts from nothing.
        ImageSaver.clearCache();

        the_image.setImageResource(R.mipmap.event_photo);
        the_image.setBackgroundResource(R.color.gray_bg);
        red_circle.setVisibility(View.GONE);
        image_count.setVisibility(View.GONE);
        vedio_re_lay.setVisibility(View.VISIBLE);
        audio_re_lay.setVisibility(View.VISIBLE);
        setUrlNull();
        setFileType();
        String content = takeMsg_edit.getText().toString();
        if (content != null && !"".equals(content) && content.length() == 0) {
        }
    }

    /**
     * Clears all three media paths at once; callers use it when any one attachment is removed,
     * because only one kind can be attached at a time.
     */
    public void setUrlNull() {
        thisLarge = "";
        vedio_path = "";
        audio_path = "";
    }

    /**
     * Resets to 1, the no-attachment code, so a later submit reports no file.
     */
    public void setFileType() {
        file_type = 1;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate.
        outState.putString("filePath", filePath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch matches one request code; results with codes not listed here are ignored.
        if (requestCode == GET_IMAGE) {
            if (data != null) {
                file_type = 2;
                // The extra defaults to 5 when absent; only the value 2 is treated as a completed
                // selection, and any other value leaves the tile unchanged although file_type is
                // already 2.
                int count = data.getIntExtra("image_type", 5);
                if (count == 2) {
                    loading();
                    // Expects SelectedImages.paths to hold at least one entry; the displayed count
                    // is the size of that list.
                    thisLarge = SelectedImages.paths.get(0);
                    System.out.println("latepath-->>" + thisLarge);
                    the_image.setBackgroundResource(R.color.white);

                    // Shows the image as attached and hides the audio and video tiles, making the
                    // three media kinds mutually exclusive.
                    red_circle.setVisibility(View.VISIBLE);
                    image_count.setVisibility(View.VISIBLE);
                    image_count.setText(SelectedImages.paths.size() + "");
                    audio_re_lay.setVisibility(View.GONE);
                    vedio_re_lay.setVisibility(View.GONE);

                    // These media branches enable the button and recolour its text but do not swap
                    // its background the way setBtnEnable does.
                    update_event_btn.setEnabled(true);
                    update_event_btn.setTextColor(getResources().getColor(R.color.excute_waybillno_text));
                }
            }
        } else if (requestCode == START_SERVICE) {
            // Uses filePath saved earlier rather than data from the intent; nothing happens unless
            // the result is RESULT_OK.
            if (resultCode == RESULT_OK) {
                thisLarge = filePath;
                file_type = 2;
                System.out.println("camerapath-->>" + thisLarge);
                if (!"".equals(thisLarge)) {
                    // The path is appended even if the bitmap fails to load below; the IOException
                    // is only printed.
                    SelectedImages.paths.add(thisLarge);
                    try {
                        SelectedImages.bitmaps.add(SelectedImages.loadBitmap(thisLarge));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Only a file whose extension maps to "photo" gets a 128 by 128 thumbnail and
                    // the attached state; file_type is set to 2 before this check.
                    String type = MediaTypeUtils.getMediaType(FileUtils.getExtension(thisLarge));
                    if ("photo".equals(type)) {
                        Bitmap bitmap = ImageUtils.loadScaledBitmap(thisLarge, 128.0F, 128.0F);
                        the_image.setImageBitmap(bitmap);
                        the_image.setBackgroundResource(R.color.white);
                        red_circle.setVisibility(View.VISIBLE);
                        image_count.setVisibility(View.VISIBLE);
                        image_count.setText("1");
                        audio_re_lay.setVisibility(View.GONE);
                        vedio_re_lay.setVisibility(View.GONE);

                        update_event_btn.setEnabled(true);
                        update_event_btn.setTextColor(getResources().getColor(R.color.excute_waybillno_text));
                    }
                }
            }
        } else if (requestCode == SHOW_MORE_IMAGE) {
            // An "isover" of 0 means the selection was emptied and the whole image attachment is
            // cleared; 1 refreshes the thumbnail from the first bitmap and the count from the path
            // list.
            if (data != null && data.hasExtra("isover") && data.getIntExtra("isover", 1) == 0) {
                imageCircleClick();
            } else if (data != null && data.hasExtra("isover") && data.getIntExtra("isover", 1) == 1) {
                the_image.setImageBitmap(SelectedImages.bitmaps.get(0));
                image_count.setText(SelectedImages.paths.size() + "");
            }
        } else if (requestCode == GET_AUDIO) {
            if (data != null) {
                audio_path = data.getStringExtra("filepath");
                // The "filepath" extra must be present and non-empty to count as an attachment; a
                // null extra passes this check and sets file_type to 3.
                if (!"".equals(audio_path)) {
                    file_type = 3;

                    audio_red_circle.setVisibility(View.VISIBLE);
                    image_re_lay.setVisibility(View.GONE);
                    vedio_re_lay.setVisibility(View.GONE);

                    update_event_btn.setEnabled(true);
                    update_event_btn.setTextColor(getResources().getColor(R.color.excute_waybillno_text));
                }
            }
        } else if (requestCode == GET_VEDIO) {
            if (data != null) {
                vedio_path = data.getStringExtra("vediopath");
                // Reads the "vediopath" extra as spelled there; a non-empty path switches
                // file_type to 4 and hides the image and audio tiles.
                if (!"".equals(vedio_path)) {
                    file_type = 4;

                    vedio_red_circle.setVisibility(View.VISIBLE);
                    image_re_lay.setVisibility(View.GONE);
                    audio_re_lay.setVisibility(View.GONE);

                    update_event_btn.setEnabled(true);
                    update_event_btn.setTextColor(getResources().getColor(R.color.excute_waybillno_text));
                }
            }
        } else if (requestCode == CHECK_GOODS) {
            // Picking goods enables submission; the three values stored here are sent only when
            // firstType selects the goods branch in dealReceiver.
            if (data != null && data.hasExtra("waybillGoodsID")) {
                checkedId = data.getStringExtra("waybillGoodsID");
                goodsName = data.getStringExtra("goodsName");
                waybillNO = data.getStringExtra("waybillNO");
                huowu_type_tv.setText(goodsName);
                setBtnEnable(true);
            }
        } else if (requestCode == CHOOSE_MAP) {
            // The picker signals success with the status string "sucess" spelled this way; the
            // chosen point replaces the displayed address and is used instead of the next fix.
            if (data != null && data.hasExtra("status") && "sucess".equals(data.getStringExtra("status"))) {
                theLat = data.getStringExtra("lat");
                theLon = data.getStringExtra("lon");
                theAddress = data.getStringExtra("address");
                my_location_tv.setText(theAddress);
                my_location_tv.setTextColor(getResources().getColor(R.color.black_text));
            }
        }
    }

    /**
     * Hands UpdateEventImageLoader this activity and runs it on a new background thread, so
     * loading does not block the result callback.
     */
    public void loading() {
        Thread thread = new Thread(new UpdateEventImageLoader(this));
        thread.start();
    }

    final void showLocalVideo(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A URL containing "http" anywhere is parsed as a URI; anything else is treated as a local
        // file path. Both are opened as video/mp4.
        if (url.contains("http")) {
            intent.setDataAndType(Uri.parse(url), "video/mp4");
        } else {
            intent.setDataAndType(Uri.fromFile(new File(url)), "video/mp4");
        }
        startActivity(intent);
    }

    /**
     * Called for the broadcast action below, and acts on the locType set before the location
     * request: 1 shows the fix, 2 submits the report, and any other value does nothing.
     */
    final void dealReceiver(Intent intent) {
        LogUtils.printOut("upevent=reciver--->>", intent.getAction());
        if ("com.beldalin.ttsldriver.updateevent".equals(intent.getAction())) {
            LogUtils.printOut("", intent.getAction());
            // The fix is read from the per-phone preferences, not from the intent.
            String lon = uspf_telphone.getLocBean().getLon();
            String lat = uspf_telphone.getLocBean().getLat();
            String adress = uspf_telphone.getLocBean().getAdress();
            LogUtils.printOut("upevent=location--->>>", lon + "---" + lat + "---" + adress);
            // The button is enabled even when the fix has no address; in that case the text stays
            // as it was and haveLocation is cleared.
            if (locType == 1) {
                setBtnEnable(true);
                if (adress == null || "".equals(adress)) {
                    haveLocation = false;
                } else {
                    my_location_tv.setText(adress);
                    my_location_tv.setTextColor(getResources().getColor(R.color.black_text));
                    locationLon = lon + "";
                    locationLat = lat + "";
                    loactionAddress = adress;
                    haveLocation = true;
                }
            } else if (locType == 2) {
                // The remark defaults to the free-text message, but the cost branch below replaces
                // it with the second amount.
                String title = takeMsg_edit.getText().toString();
                try {
                    // m, p, tk, vc and apptp identify the device, phone, session token, version
                    // code and brand type; the token comes from the stored logon data.
                    AjaxParams params = new AjaxParams();
                    params.put("m", AppHelper.getDeviceId(this));
                    params.put("p", userMsg.getPhoneNum());
                    params.put("tk", uspf_telphone.getLogonBean().getToken());
                    params.put("vc", String.valueOf(AppHelper.getVersionCode(this)));
                    params.put("apptp", userMsg.getBrandType() + "");
                    // Goods fields are sent only for the goods category; for any other category
                    // checkedId and waybillNO are cleared, so a later report in this instance
                    // starts without goods.
                    if ("货物问题".equals(firstType)) {
                        params.put("waybillgoodsid", checkedId);
                    } else {
                        checkedId = "";
                        waybillNO = "";
                        params.put("waybillgoodsid", checkedId);
                    }
                    params.put("waybillno", waybillNO);
                    params.put("planno", planNo);
                    // file_type gives the attachment kind (1 none, 2 image, 3 audio, 4 video) as a
                    // string.
                    params.put("type", file_type + "");

                    // 事件分类
                    params.put("firsttype", firstType);
                    // For the cost category, oilEdit's amount goes in secondtype and luqiaoEdit's
                    // amount in remark, with empty fields read as "0". Example: oil "" and luqiao
                    // "12.5" become "0" and "12.5", pass the zero check, and are sent as
                    // secondtype "" and remark "12.5".
                    if ("费用".equals(firstType)) {
                        secondType = oilEdit.getText().toString();
                        String firstinfo = luqiaoEdit.getText().toString();
                        if ("".equals(secondType)) {
                            secondType = "0";
                        }
                        if ("".equals(firstinfo)) {
                            firstinfo = "0";
                        }
                        if ("".equals(secondType) && "".equals(firstinfo)) {
                            ToastUtils.show("请填写加油费或路桥费！", 1);
                            prodia.dismiss();
                            return;
                        }
                        // When both amounts are zero the report is not sent and the dialog is
                        // dismissed; text that Double.parseDouble cannot read throws and ends in
                        // the catch block below.
                        if (0.0 == Double.parseDouble(secondType) && 0.0 == Double.parseDouble(firstinfo)) {
                            ToastUtils.show("加油费和路桥费都为0!", 1);
                            prodia.dismiss();
                            return;
                        }
                        // A zero amount is sent as an empty string, and any other amount in
                        // Double's text form, so "5" becomes "5.0".
                        secondType = 0.0 == Double.parseDouble(secondType) ? "" : Double.parseDouble(secondType) + "";
                        title = 0.0 == Double.parseDouble(firstinfo) ? "" : Double.parseDouble(firstinfo) + "";
                    }
                    // Ensures secondtype is never null, for example when no spinner item has been
                    // selected.
                    if (secondType == null || secondType.length() == 0) {
                        secondType = "";
                    }
                    params.put("secondtype", secondType);
                    params.put("remark", title);
                    // A map point chosen under CHOOSE_MAP takes priority; each empty field falls
                    // back to the fix separately, and once filled it keeps its value for later
                    // submissions from this activity.
                    if ("".equals(theLat)) {
                        theLat = lat;
                    }
                    if ("".equals(theLon)) {
                        theLon = lon;
                    }
                    if ("".equals(theAddress)) {
                        theAddress = adress;
                    }
                    params.put("lon", theLon);
                    params.put("lat", theLat);
                    params.put("address", theAddress);
                    FinalHttp fh = new FinalHttp();
                    // The outcome is handled by SubmitEventCallback, which receives this activity.
                    fh.post(reportEventUrl, params, new SubmitEventCallback(this));
                } catch (Exception e) {
                    // Any exception while building the request closes the loading dialog and logs
                    // the message, so the screen does not stay blocked.
                    prodia.dismiss();
                    LogUtils.logError(TAG, e.getMessage());
                }
            }
        }
    }

    /**
     * Shows the loading dialog first, so dealReceiver has a dialog to dismiss when it stops early.
     */
    public void update(View view) {
        prodia = DialogUtils.createLoadingDialog(this, "正在加载数据，请稍后...", true);
        prodia.show();
        // Must be set before the service starts, so the next broadcast is treated as a submit and
        // not just a display refresh.
        locType = 2;
        // Asks BDLocByOneService for a single fix tagged "updateevent"; the actual post happens in
        // dealReceiver.
        Intent intent = new Intent(this, BDLocByOneService.class);
        intent.putExtra("type", "updateevent");
        startService(intent);
    }

    public void back(View view) {
        this.onBackPressed();
    }

    /**
     * event_type 2 to 5 pick the cargo-exception, inspection, weather and road-event lists; any
     * other value, including the default 0, falls back to the accident list.
     */
    public List<DictItem> getSpinnerContent() {
        if (event_type == 2) {
            return Dictionaries.loadCargoExceptionTypes();
        } else if (event_type == 3) {
            return Dictionaries.loadInspectionTypes();
        } else if (event_type == 4) {
            return Dictionaries.loadWeatherTypes();
        } else if (event_type == 5) {
            return Dictionaries.loadRoadEventTypes();
        } else {
            return Dictionaries.loadAccidentTypes();
        }
    }

    /**
     * Position i is looked up in a freshly loaded dictionary for the current event_type; it
     * matches the adapter only while event_type still has the value initSpinner used.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        if (event_type == 2) {
            secondType = Dictionaries.loadCargoExceptionTypes().get(i).toString();
        } else if (event_type == 3) {
            secondType = Dictionaries.loadInspectionTypes().get(i).toString();
        } else if (event_type == 4) {
            secondType = Dictionaries.loadWeatherTypes().get(i).toString();
        } else if (event_type == 5) {
            secondType = Dictionaries.loadRoadEventTypes().get(i).toString();
        } else {
            secondType = Dictionaries.loadAccidentTypes().get(i).toString();
        }
    }

    /**
     * Left empty, so secondType keeps its last value when the selection is cleared.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Enabling sets the selector background and active text colour; disabling greys both the
     * background and the text.
     */
    public void setBtnEnable(boolean enable) {
        if (enable) {
            update_event_btn.setEnabled(true);
            update_event_btn.setBackgroundResource(R.drawable.btn_selector);
            update_event_btn.setTextColor(getResources().getColor(R.color.excute_waybillno_text));
        } else {
            update_event_btn.setEnabled(false);
            update_event_btn.setBackgroundResource(R.drawable.fill_content_grey);
            update_event_btn.setTextColor(getResources().getColor(R.color.common_disable_text_color));
        }
    }
}
