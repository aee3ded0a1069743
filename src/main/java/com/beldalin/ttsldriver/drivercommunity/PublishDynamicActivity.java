/*
 * Composes and publishes a community post made of text with emoticons, up to nine photos, a theme
 * and an optional location. onCreate builds the photo grid with a trailing "add" cell, requests
 * the theme list, starts a one-shot location service, and registers a receiver for three actions
 * that dealReceiver handles: location ready, album selection and photo deletion. Submitting runs
 * PhotoUploadTask on a background thread with a Handler. photoUpLoad posts one image file, and
 * sendMessage reports a result back through that Handler. photoCallBack posts the post itself,
 * using the photo list gathered in buffer. The list and mSelectPhotoNum must stay in step: photos
 * sit at the front, newest first, followed by the placeholder unless nine photos are present.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.active.LotteryDetailsActivty;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.DyPhBean;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.dialog.MessageDialog;
import com.beldalin.ttsldriver.dialog.TakePhotoDialog;
import com.beldalin.ttsldriver.drivercommunity.photomultiselect.AlbumLoader;
import com.beldalin.ttsldriver.drivercommunity.photomultiselect.PhotoItem;
import com.beldalin.ttsldriver.jpush.CallbackReceiver;
import com.beldalin.ttsldriver.location.BDLocByOneService;
import com.beldalin.ttsldriver.newdriverbang.DriverHelpFragment;
import com.beldalin.ttsldriver.newdriverbang.NewDriverBangAcitivity;
import com.beldalin.ttsldriver.person.wallet.RedEvnActivity;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.BitmapUtils;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.ImageUtils;
import com.beldalin.ttsldriver.util.LogUtils;
import com.beldalin.ttsldriver.util.NetworkUtils;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.ToastUtils;
import com.beldalin.ttsldriver.view.EmoticonView;
import com.beldalin.ttsldriver.view.MyGridView;
import com.beldalin.ttsldriver.view.PubDynamicScrollView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

import com.analytics.agent.AnalyticsAgent;

public class PublishDynamicActivity extends FinalActivity {

    /**
     * Endpoint that initData posts to; DynamicTypeCallBack receives the theme list it returns.
     */
    private final static String url = UrlBean.getUrlPrex() + "/ActivityThemeList";
    @ViewInject(id = R.id.tv_cancel)
    TextView tv_cancel;// 取消按钮
    @ViewInject(id = R.id.tv_publish)
    TextView tv_publish;// 发布
    @ViewInject(id = R.id.tv_title)
    TextView tv_title;
    @ViewInject(id = R.id.img_show_keyboard)
    ImageView img_show_keyboard;
    @ViewInject(id = R.id.gd_dynamicpic)
    MyGridView gridView;
    @ViewInject(id = R.id.type_grid)
    GridView type_grid;
    @ViewInject(id = R.id.img_loc)
    ImageView img_loc;
    @ViewInject(id = R.id.tv_publocaiton)
    TextView tv_publocaiton;
    @ViewInject(id = R.id.tv_hideloc)
    TextView tv_hideloc;
    @ViewInject(id = R.id.sc_outer)
    PubDynamicScrollView sc_outer;
    @ViewInject(id = R.id.et_pubContent)
    EditText et_pubContent;
    @ViewInject(id = R.id.ev_keyboard)
    EmoticonView ev_keyboard;
    @ViewInject(id = R.id.linear_ime_indicator)
    LinearLayout linear_ime_indicator;
    @ViewInject(id = R.id.loc_progressBar)
    ProgressBar loc_progressBar;
    Activity activity;
    PhotoGridAdapter adapter;
    TypeGridAdapter typeGridAdapter;
    Dialog dialog, prodia;
    private AppPreferences userPrefs;
    private AppPreferences telephoneUserPrefs;
    /**
     * Both stay "0" and address stays empty until a LOC_ONCE_OK broadcast fills them, so a post
     * sent before a location fix carries 0,0.
     */
    private String lon = "0", lat = "0";
    String address = "";
    InputMethodManager imm;
    String photoPath = "";
    int isShow = 1;// 0：隐藏位置 1：显示位置
    /**
     * Collects uploaded photo info separated by ';'. photoCallBack trims the final character
     * before sending it as "pic".
     */
    StringBuffer buffer = new StringBuffer();
    private String urlPhoto = UrlBean.getUrlUpLoad() + "/appupload";
    private String urlPrex = UrlBean.getUrlPrex() + "/PublishDynamic";
    /**
     * 界面广播
     */
    private CallbackReceiver receiver;
    @SuppressWarnings("unchecked")
    List<String> photoUpList = new ArrayList<>();
    /**
     * Grid model. Photo beans (ret -1) come first with the newest at index 0, and the "add"
     * placeholder (ret -2) comes last. The placeholder is absent only while nine photos are held.
     */
    List<DyPhBean> list = new ArrayList<>();
    private String preStr = "";// 预留数据
    /**
     * Number of photo entries at the front of list; onSaveInstanceState and the restore path in
     * onCreate rely on it to tell photos from the placeholder.
     */
    int mSelectPhotoNum = 0;// 已选择照片数量
    ArrayList<Map<String, String>> typeGridList = new ArrayList<>();
    /**
     * Stays "-1" until a theme is chosen; onClickSubmit refuses to publish while it is "-1", and
     * photoCallBack parses it into mId.
     */
    String selectId = "-1";
    private int mId;// 有主题的帖分类
    /**
     * Class of the screen that opened this one; init uses it to choose the title, hint, optional
     * starting image and preset text.
     */
    Class retClass;
    TakePhotoDialog photoDialogBuilder;
    protected boolean flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init() must run after setContentView because the ViewInject fields are bound to this
        // layout.
        setContentView(R.layout.publishdynamic);
        activity = this;
        ActivityStack.getInstance().pushActivity(activity);
        AnalyticsAgent.init(activity);
        imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        init();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.beldalin.ttsldriver.LOC_ONCE_OK");
        filter.addAction("MULTI_SELECT_OK");
        filter.addAction("delete_pic");
        receiver = new CallbackReceiver();
        // Registration happens after init(), so a broadcast can never reach dealReceiver before
        // adapter and list exist.
        receiver.setListener(new PublishReceiverListener(this));
        registerReceiver(receiver, filter);
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
            ArrayList<String> pathList = savedInstanceState.getStringArrayList("savedData");
            // Index 0 of the saved list is the text, and indexes 1 onward are photo paths (see
            // onSaveInstanceState).
            et_pubContent.setText(pathList.get(0));
            // init may already have added a photo from the "img" extra. Those photos sit at the
            // front, so removing index 0 mSelectPhotoNum times leaves only the placeholder.
            while (mSelectPhotoNum > 0) {// 移除init中已添加的照片，以保存的数据为准
                list.remove(0);
                mSelectPhotoNum--;
            }
            // Walks from the last saved path down to index 1, because showPhoto inserts at the
            // front. Saved [text, p2, p1] restores p1 and then p2, giving [p2, p1, add] as before.
            for (int i = pathList.size() - 1; i > 0; i--) {
                String path = pathList.get(i);
                showPhoto(BitmapUtils.decodeSampledBitmap(path, 200, 200), path);
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open emoticon panel and only then considers leaving the screen.
        if (ev_keyboard.getVisibility() == View.VISIBLE) {
            ev_keyboard.setVisibility(View.GONE);
            img_show_keyboard.setImageResource(R.mipmap.emoticon_enter);
        } else {
            // Asks for confirmation when there is text, or when the adapter reports more than the
            // single placeholder cell.
            if (!StringUtils.isEmptyOrNull(et_pubContent.getText().toString().trim())
                    || adapter.getCount() > 1) {
                MessageDialog msgDialog = new MessageDialog(PublishDynamicActivity.this, "提示",
                        "信息还未发布，你确定要离开吗？");
                msgDialog.setSubmitCallback(new SubmitClickListener(PublishDynamicActivity.this));
                msgDialog.show();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ArrayList<String> savePathList = new ArrayList<>();
        savePathList.add(et_pubContent.getText().toString().trim());
        // Saves only the first mSelectPhotoNum entries, which are the photos; the placeholder is
        // never saved.
        for (int i = 0; i < mSelectPhotoNum; i++) {
            savePathList.add(list.get(i).getPhotoPath());
        }
        outState.putStringArrayList("savedData", savePathList);
        outState.putString("photoPath", photoPath);
    }

    private void init() {
        userPrefs = new AppPreferences(activity);
        telephoneUserPrefs = new AppPreferences(activity, userPrefs.getPhoneNum());
        photoDialogBuilder = new TakePhotoDialog(activity);
        initData();

        // 设置九宫格
        DyPhBean bean = new DyPhBean();
        // ret -2 marks the "add photo" cell that every other method tests for.
        bean.setRet(-2);
        bean.setPhotoPath("");
        list.add(bean);
        adapter = new PhotoGridAdapter(this, activity, list);
        gridView.setAdapter(adapter);

        // Reads the extras without a null check, so this screen expects to be started with a
        // "retClass" extra.
        retClass = (Class) getIntent().getExtras().get("retClass");
        String tName = "";
        // These caller screens get the general post title and may pass an image path in "img" to
        // preload. Any other caller supplies the theme id "mId" and the title instead.
        if (DriverHelpActivity.class.equals(retClass) == true
                || DriverHelpFragment.class.equals(retClass) || NewDriverBangAcitivity.class.equals(retClass)
                || LotteryDetailsActivty.class.equals(retClass) == true
                || RedEvnActivity.class.equals(retClass) == true) {
            tName = getResources().getString(R.string.str_fatie);
            et_pubContent.setHint("随时随地，分享新鲜事...");
            String imagePath = getIntent().getStringExtra("img");
            if (!TextUtils.isEmpty(imagePath)) {
                Bitmap bitmap = ImageUtils.loadBitmap(imagePath, AppHelper.getCachedHalfWidth(activity), AppHelper.getCachedHalfWidthAlt(activity));// 调用压缩类
                if (null != bitmap) {
                    showPhoto(bitmap, imagePath);
                }
            }
        } else {
            mId = getIntent().getIntExtra("mId", 0);
            tName = getIntent().getStringExtra("title");
            et_pubContent.setHint("来吧，分享您的生活");
        }

        sc_outer.setGestureOperateListener(new HideEmojiKeyboardCallback(PublishDynamicActivity.this));
        tv_title.setText(tName);
        tv_cancel.setOnClickListener(new ExitConfirmClickListener(this));
        tv_publish.setOnClickListener(new PublishButtonClickListener(this));
        // 开始定位
        loc_progressBar.setVisibility(View.VISIBLE);
        tv_publocaiton.setText("正在获取位置");
        startService(new Intent(activity, BDLocByOneService.class));

        img_show_keyboard.setOnClickListener(new KeyboardToggleClickListener(this));
        ev_keyboard.setOnEmoticonTapListener(new EmojiInputCallback(this));
        et_pubContent.setOnClickListener(new ShowKeyboardClickListener(this));
        et_pubContent.addTextChangedListener(new PublishTextWatcher(this));
        String text = "";
        if (LotteryDetailsActivty.class.equals(retClass) == true) {
            String[] arr = {"哈哈，我中奖了，真开心",
                    "中奖这种事，我只想说坚持就能中奖",
                    "听说分享越多，中奖概率就越大哦~",
                    "手气就是这么好",
                    "长的帅长的帅长的帅，中奖了中奖了中奖了。重要的事情都要说三遍！", "据说脸好，运气就好，既然我中大奖了，那我的脸。。。", "抽奖的姿势很中奖，据说要用脚趾头",
                    "人长得帅，中奖也是轻轻松松的事", "听说中奖多了，多多就会嫁给他", "我帅，我中奖，听说中奖多了，会得到多多私房照一张",
                    "上" + activity.getResources().getString(R.string.use_name) + "中更多奖", "为伊消得人憔悴，" + activity.getResources().getString(R.string.use_name) + "来给安慰",
                    "世界那么大 我想去看看，这不路费有了", "来一个说中就中的大奖", "我单方面宣布 我中了一个亿",
                    "明明能靠长相吃饭,却偏偏要靠中奖", "屏幕戳穿终不悔，中奖就是爽歪歪", "不要羡慕哥，哥就是个传说",
                    "我打算把我的奖上交给国家，国家需要我", "感谢" + activity.getResources().getString(R.string.use_name) + "，感谢多多"};
            // Math.random() lies in [0, 1), so the cast gives an index from 0 to length-1. For the
            // 20 lottery lines that is 0..19, and it never runs out of bounds.
            int n = (int) (Math.random() * arr.length);
            text = arr[n];
            et_pubContent.setText(text);
        } else if (RedEvnActivity.class.equals(retClass) == true) {
            String[] arr = {"让你们看看我的成果", "提现了，等着收钱~", "别羡慕我，多去参加司机乐园活动就会有收获", "哈哈，又赚了好几天的早餐钱", "众里寻她千百度，蓦然回首，那人却在红包提现",
                    "有钱了，能否花钱(前)约(月)下", "多多，嫁给我，我把我账户里的钱全给你", "妈妈再也不用担心我没钱加油了", "再提点钱就可以买房了", "以前只觉得自己高和帅，现在变高富帅了", "好纠结，提现的钱要不要上交给老婆大人",
                    "我提的不是寂寞，就是钱～　", "他们说我像土豪，其实我是贵族！"};
            int n = (int) (Math.random() * arr.length);
            text = arr[n];
            et_pubContent.setText(text);
        }
        et_pubContent.setOnFocusChangeListener(new PublishFocusChangeListener(this));
        photoDialogBuilder.setAlbumListener(new PhotoPickCallback(this));
        photoDialogBuilder.setCameraListener(new CameraCaptureCallback(this));
        photoDialogBuilder.setCancelListener(new PhotoDialogCancelCallback(this));
    }

    private void initData() {
        try {
            AjaxParams params = RequestParamsFactory.createParams(this);
            // prodia is shown before the request starts; it is presumably closed by
            // DynamicTypeCallBack, which is not in this file.
            prodia = DialogUtils.createLoadingDialog(PublishDynamicActivity.this, "正在加载数据，请稍后...", true);
            prodia.show();
            FinalHttp fh = new FinalHttp();
            fh.post(url, params, new DynamicTypeCallBack(PublishDynamicActivity.this));
        } catch (Exception e) {
            LogUtils.logError("PuvlishDynamicActivity", e.getMessage());
        }
    }

    final void showPhoto(Bitmap bitmap, String photoPath) {
        // A null bitmap or a tenth photo is ignored silently, which caps the grid at nine photos.
        // It also lets callers pass a failed decode without checking it.
        if (bitmap != null && mSelectPhotoNum < 9) {
            DyPhBean photoBean = new DyPhBean();
            photoBean.setRet(-1);
            photoBean.setPhotoPath(photoPath);
            photoBean.setBitmap(bitmap);
            // Inserting at index 0 keeps the placeholder last and puts the newest photo first.
            list.add(0, photoBean);
            mSelectPhotoNum++;
            // When the ninth photo arrives, the last entry is the placeholder and it is dropped,
            // leaving exactly nine photo cells. dealReceiver adds the placeholder back after a
            // deletion.
            if (mSelectPhotoNum == 9) {// 限制只可以上传9张照片
                list.remove(list.size() - 1);
            }
            adapter.notifyDataSetChanged();
            // Any added photo enables publishing even when the text is empty.
            tv_publish.setEnabled(true);
            tv_publish.setTextColor(getResources().getColor(R.color.white));
            tv_publish.setBackgroundResource(R.drawable.bg_circle_light_blue_fill_no_stroke);
        }
    }

    private void clearBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 8 is the camera result. photoPath must already hold the capture file path,
        // since the image is read from there.
        if (requestCode == 8 && Activity.RESULT_OK == resultCode) {
            Bitmap bitmap = ImageUtils.loadBitmap(photoPath, AppHelper.getCachedHalfWidth(activity), AppHelper.getCachedHalfWidthAlt(activity));// 调用压缩类
            ToastUtils.show("拍照成功");
            // 做补救，如果bitmap为空，则直接再拿一次照片
            if (bitmap == null) {
                bitmap = ImageUtils.loadBitmap(photoPath, AppHelper.getCachedHalfWidth(activity), AppHelper.getCachedHalfWidthAlt(activity));// 调用压缩类
            }
            if (bitmap == null) {
                final Dialog dialogPhoto = DialogUtils.createLoadingDialog(this, "请稍候", true);
                dialogPhoto.show();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        showPhoto(ImageUtils.loadBitmap(photoPath, AppHelper.getCachedHalfWidth(activity),
                                AppHelper.getCachedHalfWidthAlt(activity)), photoPath);// 调用压缩类
                        dialogPhoto.dismiss();
                    }
                }, 2000);
            } else {
                showPhoto(bitmap, photoPath);
            }
        }
    }

    public void onClickCancle(View v) {
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(et_pubContent.getWindowToken(), 0);
        }
        activity.finish();
    }

    public void onClickSubmit() {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.show(R.string.net_error);
            return;
        }
        // No theme means no upload: the loading dialog and the background task start only after
        // both checks pass.
        if ("-1".equals(selectId)) {
            ToastUtils.show("请选择一个主题！");
            return;
        }
        // The dialog is created non-cancelable so the user cannot dismiss it while uploads run off
        // the main thread.
        dialog = DialogUtils.createLoadingDialog(activity, "发布中", false);
        dialog.show();
        PhotoUploadHandler photoUploadHandler = new PhotoUploadHandler(this);
        new Thread(new PhotoUploadTask(this, photoUploadHandler)).start();
    }

    @SuppressWarnings("unchecked")
    final void photoCallBack() {
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(et_pubContent.getWindowToken(), 0);
        }
        String mark = AppHelper.trimOrEmpty(et_pubContent.getText().toString());
        // replaceAll treats preStr as a regular expression and strips every match from the text
        // before sending.
        if (!"".equals(preStr)) {
            mark = mark.replaceAll(preStr, "");
        }
        AjaxParams params = RequestParamsFactory.createParams(this);
        params.put("drId", telephoneUserPrefs.getLogonBean().getDriverID());
        params.put("drNm", telephoneUserPrefs.getLogonBean().getDriverName());
        params.put("regN", telephoneUserPrefs.getLogonBean().getRegName());
        params.put("rk", mark);
        params.put("lon", lon);
        params.put("lat", lat);
        params.put("loc", address);
        params.put("auto", "0");
        params.put("isl", String.valueOf(isShow));
        String photoStr = buffer.toString();
        if (!"".equals(photoStr)) {
            // Whenever a ';' is present, the last character is dropped, which trims the trailing
            // separator. For example, "a.jpg;b.jpg;" becomes "a.jpg;b.jpg".
            if (photoStr.contains(";")) {
                photoStr = photoStr.substring(0, photoStr.length() - 1);
            }
        }
        params.put("pic", photoStr);
        params.put("tp", "0");
        // A chosen theme overrides the mId taken from the intent, and otherwise the intent value
        // (default 0) is sent.
        if (!"-1".equals(selectId)) {
            mId = Integer.parseInt(selectId);
        }
        params.put("mid", String.valueOf(mId));
        FinalHttp fh = new FinalHttp();
        fh.post(urlPrex, params, new PublishResultCallBack(this));
    }

    /**
     * url is a local image path rather than a server address. It is scaled to fit 720x1280 before
     * upload.
     */
    public void photoUpLoad(String url, final Handler mHandler) {
        AjaxParams params = RequestParamsFactory.createParams(this);
        params.put("userID", "0");
        params.put("userType", "0");
        params.put("photoType", String.valueOf(101));// 添加图片类型
        InputStream is = ImageUtils.loadScaledStream(url, 720.0F, 1280.0F);
        // If the image cannot be read, the request is still sent without "picStream", and
        // PhotoUploadCallBack handles the outcome with the same path.
        if (is != null) {
            params.put("picStream", is);
        }
        FinalHttp fh = new FinalHttp();
        fh.post(urlPhoto, params, new PhotoUploadCallBack(this, mHandler, url));
    }

    /**
     * Packages an upload result for mHandler. result travels under "photoPath" and photoInfo under
     * "photoInfo", with msg as the message code.
     */
    final void sendMessage(int msg, Handler mHandler, String result, String photoInfo) {
        // 定义消息 对象
        Message message = mHandler.obtainMessage();
        // 发送消息给mHandler
        Bundle bundle = new Bundle();
        bundle.putString("photoPath", result);
        bundle.putString("photoInfo", photoInfo);
        message.setData(bundle);
        message.what = msg;
        mHandler.sendMessage(message);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsAgent.onPageStart("PublishDynamicActivity");
        AnalyticsAgent.onResume(activity);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsAgent.onPageEnd("PublishDynamicActivity");
        AnalyticsAgent.onPause(activity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // receiver is registered in onCreate, so it is unregistered here to stop delivery to a
        // destroyed activity.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        AlbumLoader.release();
        // Recycles every decoded thumbnail. The placeholder carries no bitmap, and clearBitmap
        // skips null and already-recycled ones.
        for (DyPhBean bean : list) {
            clearBitmap(bean.getBitmap());
        }

        ActivityStack.getInstance().removeActivity(activity);
    }

    final void dealReceiver(Intent intent) {
        // The location data is not carried by the intent itself; it is read from
        // telephoneUserPrefs, where the location service has stored it.
        if ("com.beldalin.ttsldriver.LOC_ONCE_OK".equals(intent.getAction())) {
            lon = telephoneUserPrefs.getLocBean().getLon();
            lat = telephoneUserPrefs.getLocBean().getLat();
            address = telephoneUserPrefs.getLocBean().getAdress();
            loc_progressBar.setVisibility(View.GONE);
            img_loc.setVisibility(View.VISIBLE);
            tv_publocaiton.setText(address);
            tv_hideloc.setVisibility(View.VISIBLE);
            tv_hideloc.setText("隐藏位置");
            // The hide/show toggle is wired only once a location exists, so it can never hide
            // something that is not there.
            tv_hideloc.setOnClickListener(new ToggleLocationClickListener(this));
        } else if ("MULTI_SELECT_OK".equals(intent.getAction())) {
            // This action can come from other screens too. The "flag" extra keeps their selections
            // from landing in this grid.
            if ("PublishDynamicActivity".equals(intent.getStringExtra("flag"))) {
                List<PhotoItem> selectList = AlbumLoader.getSelectedPhotos();
                int len = selectList.size();
                for (int i = 0; i < len; i++) {
                    String photoPath = selectList.get(i).getPath();
                    // Each selected photo goes through showPhoto, so anything beyond nine photos
                    // is dropped without notice.
                    showPhoto(BitmapUtils.decodeSampledBitmap(photoPath, 200, 200), photoPath);
                }
            }
        } else if ("delete_pic".equals(intent.getAction())) {
            ArrayList<Integer> array = intent.getIntegerArrayListExtra("data");
            if (array != null) {
                int removed = 0;
                for (int i = 0; i < array.size(); i++) {
                    Integer position = array.get(i);
                    if (position == null) {
                        continue;
                    }
                    // Each removal shifts later entries down one. For ascending positions [1, 3],
                    // index 1 is removed first and then index 3-1=2, which is the entry that was
                    // originally at 3.
                    int index = position - removed;
                    // Out-of-range positions and the placeholder are skipped, and neither is
                    // counted in removed or mSelectPhotoNum.
                    if (index < 0 || index >= list.size() || list.get(index).getRet() == -2) {
                        continue;
                    }
                    list.remove(index);
                    removed++;
                    mSelectPhotoNum--;
                }
            }
            // Brings the "add" cell back when photos drop below nine and it is missing. For
            // example, deleting one of nine photos gives eight photos plus the placeholder.
            if (list.size() == 0 || ((mSelectPhotoNum < 9)
                    && (list.get(list.size() - 1).getRet() != -2))) {
                DyPhBean addBean = new DyPhBean();
                addBean.setRet(-2);
                addBean.setPhotoPath("");
                list.add(addBean);
            }
            // A list of size one now holds only the placeholder, so with empty text publishing is
            // disabled again.
            if (list.size() == 1 && StringUtils.isEmptyOrNull(et_pubContent.getText().toString().trim())) {
                tv_publish.setEnabled(false);
                tv_publish.setTextColor(getResources().getColor(R.color.black_three));
                tv_publish.setBackgroundResource(R.drawable.bg_circle_white_fill_light_black_stroke);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
