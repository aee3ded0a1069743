/*
 * Handles the reply for one bill's detail screen. onSuccess passes the raw string to
 * parseBillDetail, which decrypts it with DesUtil, parses it as JSON and writes the fields
 * straight into MyBillDetailActivity's views and public fields. The status "s" picks the branch:
 * "1" fills the screen, "0" shows the load-failed layout, and "2" passes the "auth" value to
 * AuthDialogHelper. On success it also starts a distance request, builds the ShareBean and the
 * thumbnail strip, and wires each thumbnail to a ThumbnailClickListener that reads
 * activity.photoPaths. Both parseBillDetail and onFailure dismiss the loading dialog.
 */
package com.beldalin.ttsldriver.person;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.e6.hdcdes.DesUtil;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.ShareBean;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.person.pay.CompleteInfoActivity;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * Holds the detail activity and its loading dialog. Both must be non-null, because the code writes
 * to the activity and calls dialog.dismiss() unconditionally.
 */
class BillDetailCallBack extends AjaxCallBack {
    final MyBillDetailActivity activity;
    final Dialog dialog;

    BillDetailCallBack(MyBillDetailActivity activity, Dialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object paramObject) {
        // The cast assumes the HTTP layer delivers the body as a String.
        parseBillDetail((String) paramObject);
    }

    public void parseBillDetail(String detailData) {
        try {
            // The body is decrypted before it is parsed. A failure in either step jumps to the
            // catch block, which shows the load-failed layout.
            JSONObject jsonObj = JSON.parseObject(DesUtil.decrypt(detailData));
            if ("1".equals(jsonObj.getString("s"))) {
                // A missing or empty "da" only shows a toast. The finally block still dismisses
                // the dialog, and the content and failure layouts keep their previous visibility.
                if (StringUtils.isEmptyOrNull(jsonObj.getString("da"))) {
                    ToastUtils.show("暂无运单详情");
                    return;
                }
                JSONObject daObj = jsonObj.getJSONObject("da");
                // The order status is stored on the activity before updateStatusButtons runs.
                activity.billStatus = daObj.getString("ost");
                activity.updateStatusButtons();
                activity.billNoText.setText(daObj.getString("shipno"));
                String fromCity = daObj.getString("fc");
                String toCity = daObj.getString("tc");
                String price = daObj.getString("prc");
                String goodsInfo = daObj.getString("gsinfo");
                String startTime = daObj.getString("stm");
                String endTime = daObj.getString("etm");
                String remark = daObj.getString("rmk");
                String corpName = daObj.getString("cpna");
                activity.contactLabel = daObj.getString("rna");
                activity.contactPhone = daObj.getString("rp");
                daObj.getString("isgt");
                activity.complainFlag = daObj.getString("iscpled");
                daObj.getString("isapred");
                // The pickup and unload keys are optional. When a key is absent, the matching
                // activity field keeps whatever it held from an earlier load.
                if (daObj.containsKey("loadn")) {
                    activity.pickupContactLabel = daObj.getString("loadn");
                }
                if (daObj.containsKey("loadp")) {
                    activity.pickupPhone = daObj.getString("loadp");
                }
                if (daObj.containsKey("loadtm")) {
                    activity.remark = daObj.getString("loadtm");
                }
                if (daObj.containsKey("recen")) {
                    activity.unloadContactLabel = daObj.getString("recen");
                }
                if (daObj.containsKey("recep")) {
                    activity.unloadPhone = daObj.getString("recep");
                }
                // Each contact block is shown only when its name is non-empty. The phone number is
                // set next to it without a check of its own.
                if (!StringUtils.isEmptyOrNull(activity.pickupContactLabel)) {
                    activity.pickupLayout.setVisibility(View.VISIBLE);
                    activity.pickupName.setText(activity.pickupContactLabel);
                    activity.pickupNum.setText(activity.pickupPhone);
                } else {
                    activity.pickupLayout.setVisibility(View.GONE);
                }
                // The pickup time comes from activity.remark, which holds the "loadtm" value
                // stored above.
                if (!StringUtils.isEmptyOrNull(activity.remark)) {
                    activity.pickupTimeLayout.setVisibility(View.VISIBLE);
                    activity.pickupTime.setText(activity.remark);
                } else {
                    activity.pickupTimeLayout.setVisibility(View.GONE);
                }
                if (!StringUtils.isEmptyOrNull(activity.unloadContactLabel)) {
                    activity.unloadLayout.setVisibility(View.VISIBLE);
                    activity.unloadName.setText(activity.unloadContactLabel);
                    activity.unloadNum.setText(activity.unloadPhone);
                } else {
                    activity.unloadLayout.setVisibility(View.GONE);
                }
                // Starts the distance lookup with the from and to city ids while the rest of the
                // screen is still being filled.
                activity.requestDistance(daObj.getString("fcid"), daObj.getString("tcid"));
                // "tm" is optional, and corpId is overwritten only when it is present.
                if (!StringUtils.isEmptyOrNull(jsonObj.getString("tm"))) {
                    JSONObject tmObj = jsonObj.getJSONObject("tm");
                    activity.corpId = tmObj.getString("vtId");
                }
                // The rating goes through Float.parseFloat. A non-numeric value throws, and the
                // catch block then replaces the whole screen with the load-failed layout.
                String historyStar = daObj.getString("osc");
                if (!StringUtils.isEmptyOrNull(historyStar)) {
                    activity.historyStarBar.setRating(Float.parseFloat(historyStar));
                    activity.historyStarLayout.setVisibility(View.VISIBLE);
                    activity.starLine.setVisibility(View.VISIBLE);
                } else {
                    activity.historyStarLayout.setVisibility(View.GONE);
                    activity.starLine.setVisibility(View.GONE);
                }
                String historyContent = daObj.getString("octt");
                // Unlike the rating, an empty comment leaves the text view as it was instead of
                // hiding it.
                if (!StringUtils.isEmptyOrNull(historyContent)) {
                    activity.historyStarContent.setText(historyContent);
                }
                String historyStarTime = daObj.getString("osctm");
                if (!StringUtils.isEmptyOrNull(historyStarTime)) {
                    activity.historyStarTime.setVisibility(View.VISIBLE);
                    activity.historyStarTime.setText(historyStarTime);
                } else {
                    activity.historyStarTime.setVisibility(View.GONE);
                }
                String myStar = daObj.getString("msc");
                if (!StringUtils.isEmptyOrNull(myStar)) {
                    activity.myStarBar.setRating(Float.parseFloat(myStar));
                    activity.myStarLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.myStarLayout.setVisibility(View.GONE);
                }
                String myContent = daObj.getString("mctt");
                if (!StringUtils.isEmptyOrNull(myContent)) {
                    activity.myStarContent.setText(myContent);
                }
                String myStarTime = daObj.getString("msctm");
                if (!StringUtils.isEmptyOrNull(myStarTime)) {
                    activity.myStarTime.setVisibility(View.VISIBLE);
                    activity.myStarTime.setText(myStarTime);
                } else {
                    activity.myStarTime.setVisibility(View.GONE);
                }
                // "pic" is read twice: first as a string to test for emptiness, then as an array
                // for the loop below.
                String picData = jsonObj.getString("pic");
                JSONObject shareObj = jsonObj.getJSONObject("share");
                // A new ShareBean is built on each load. Its image is the first photo's "surl",
                // and its url list is set near the end from photoList.
                activity.shareBean = new ShareBean();
                activity.shareBean.setTitle(shareObj.getString("Title"));
                activity.shareBean.setContent(shareObj.getString("Content"));
                activity.shareBean.setWebUrl(shareObj.getString("ActionUrl"));
                if (!StringUtils.isEmptyOrNull(picData)) {
                    activity.photoScrollView.setVisibility(View.VISIBLE);
                    activity.photoView.setVisibility(View.VISIBLE);
                    // Old thumbnails are removed so a reload does not show them twice, and
                    // photoPaths is replaced with a new list.
                    activity.photoLayout.removeAllViews();
                    JSONArray daArray = jsonObj.getJSONArray("pic");
                    activity.photoPaths = new ArrayList<String>();
                    // A present but empty array hides the strip again, and the loop then adds
                    // nothing.
                    if (daArray.size() == 0) {
                        activity.photoScrollView.setVisibility(View.GONE);
                        activity.photoView.setVisibility(View.GONE);
                    }
                    for (int i = 0; i < daArray.size(); i++) {
                        JSONObject tempObj = daArray.getJSONObject(i);
                        String surl = tempObj.getString("surl");
                        String pictureUrl = tempObj.getString("url");
                        String phId = tempObj.getString("phId");
                        // The first photo's small url becomes the share image.
                        if (i == 0) {
                            activity.shareBean.setImgUrl(surl);
                        }
                        // Appends "phId,surl;" pairs, for example "12,s1.jpg;" for a photo with id
                        // 12.
                        activity.picUrls.append(phId + "," + surl + ";");
                        LinearLayout photoLayout = new LinearLayout(activity.context);
                        ImageView imageView = new ImageView(activity.context);
                        imageView.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // Each cell is a square one third of the screen width, for example 360 by
                        // 360 on a 1080-pixel-wide screen, with 10 pixels of padding on the left
                        // and right.
                        photoLayout.setLayoutParams(new LinearLayout.LayoutParams(
                                AppHelper.getScreenWidth(activity.context) / 3,
                                AppHelper.getScreenWidth(activity.context) / 3));
                        photoLayout.setPadding(10, 0, 10, 0);
                        photoLayout.addView(imageView, new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                        // Each cell is inserted at index 0, so the strip shows photos in reverse
                        // reply order: for photos A, B and C the strip reads C, B, A.
                        activity.photoLayout.addView(photoLayout, 0);
                        activity.bitmapLoader.display(imageView, surl,
                                AppHelper.getScreenWidth(activity.context) / 3,
                                AppHelper.getScreenWidth(activity.context) / 3, true);
                        // The tag is the cell's place in that reversed order, which matches
                        // photoPaths because it is also filled at index 0. With three photos, i =
                        // 0 (A) gets tag 2, and A's full url ends up at photoPaths index 2, so
                        // ThumbnailClickListener opens the pager on the right picture.
                        photoLayout.setTag(daArray.size() - (i + 1));
                        photoLayout.setOnClickListener(new ThumbnailClickListener(this, photoLayout));
                        // photoList keeps reply order and later becomes the share url list.
                        activity.photoList.add(surl);
                        activity.photoPaths.add(0, pictureUrl);
                    }
                } else {
                    activity.photoScrollView.setVisibility(View.GONE);
                }
                activity.fromText.setText(fromCity);
                activity.toText.setText(toCity);
                activity.priceText.setText(price);
                if ("2".equals(daObj.getString("ispaidsdp"))) {
                    // ispaidsdp 为 2：显示装货时间，隐藏结束时间布局，显示相关布局
                    activity.startTimeHint.setText("装货时间");
                    // On this branch "dtm" is shown in place of "stm", and the end time is not
                    // used.
                    activity.startTime.setText(daObj.getString("dtm"));
                    activity.endTimeLayout.setVisibility(View.GONE);
                    activity.securityLayout.setVisibility(View.VISIBLE);
                    activity.dataLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.securityLayout.setVisibility(View.GONE);
                    activity.dataLayout.setVisibility(View.GONE);
                    activity.startTime.setText(startTime);
                    // Without an end time only its layout is hidden. This method never sets that
                    // layout back to visible, so a later load with an end time still leaves it
                    // hidden.
                    if (!StringUtils.isEmptyOrNull(endTime)) {
                        activity.endTime.setText(endTime);
                    } else {
                        activity.endTimeLayout.setVisibility(View.GONE);
                    }
                }
                // Runs once per activity when it was opened with the "fromPay" extra set to "1".
                // It clicks the phone text and, if "isndpic" is "1", opens CompleteInfoActivity
                // for the bill. Clearing firstLoad stops later reloads from repeating this.
                if (activity.firstLoad && "1".equals(activity.getIntent().getStringExtra("fromPay"))) {
                    activity.callCorpContacterText.performClick();
                    if ("1".equals(daObj.getString("isndpic"))) {
                        CompleteInfoActivity.start(activity.context, activity.billNo);
                    }
                    activity.firstLoad = false;
                }
                if (!StringUtils.isEmptyOrNull(goodsInfo)) {
                    activity.goodsInfoText.setText(goodsInfo);
                } else {
                    // An empty goods description is shown as "无" (none) instead of a blank field.
                    activity.goodsInfoText.setText("无");
                }
                if (!StringUtils.isEmptyOrNull(remark)) {
                    // The remark is passed through StringUtils.truncate with a limit of 25 before
                    // it is shown.
                    activity.remarkText.setText(StringUtils.truncate(remark, 25));
                    activity.remarkLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.remarkLayout.setVisibility(View.GONE);
                }

                activity.corpNameText.setText(corpName);
                activity.corpContacterText.setText(activity.contactLabel);
                activity.callCorpContacterText.setText(activity.contactPhone);
                // photoList is attached to the ShareBean only after the loop has filled it.
                activity.shareBean.setUrlList(activity.photoList);
                // Only the full success path swaps the failure layout for the content.
                activity.loadFailedLayout.setVisibility(View.GONE);
                activity.contentLayout.setVisibility(View.VISIBLE);
            } else if ("0".equals(jsonObj.getString("s"))) {
                activity.loadFailedLayout.setVisibility(View.VISIBLE);
                activity.contentLayout.setVisibility(View.GONE);
            } else if ("2".equals(jsonObj.getString("s"))) {
                // Status "2" neither fills the screen nor changes the layouts; only the auth
                // handling runs.
                AuthDialogHelper.handleAuthStatus(activity.context, jsonObj.getString("auth"));
            }
        } catch (Exception e) {
            // Any exception while filling the screen shows the data_error toast and the failure
            // layout, even if some views were already updated.
            ToastUtils.show(R.string.data_error);
            activity.loadFailedLayout.setVisibility(View.VISIBLE);
            activity.contentLayout.setVisibility(View.GONE);
        } finally {
            // The dialog is dismissed on every outcome of parsing, including the early return for
            // empty "da".
            dialog.dismiss();
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        // A network failure shows the load-failed layout and closes the dialog, without a toast.
        activity.loadFailedLayout.setVisibility(View.VISIBLE);
        activity.contentLayout.setVisibility(View.GONE);
        dialog.dismiss();
    }
}
