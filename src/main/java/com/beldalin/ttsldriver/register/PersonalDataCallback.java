/*
 * Loads the driver's earlier certificate photos for AuthenticActivity and shows their audit state.
 * On status "1", every "pArr" entry of type 51, 11 or 1 is added to photoList. Entries with a URL
 * are also stored in the session PhotoBean and shown in the driving licence, vehicle licence or
 * car image with a passed or failed badge, and then updateSubmitState runs. On network failure,
 * photoList gets empty placeholders for the three types instead. Either way, cachedPhotos is then
 * replayed through showPhoto.
 */
package com.beldalin.ttsldriver.register;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.PhotoBean;
import com.beldalin.ttsldriver.bean.UploadPhotoBean;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import com.lidroid.xutils.BitmapUtils;

import net.tsz.afinal.http.AjaxCallBack;

class PersonalDataCallback extends AjaxCallBack {
    final AuthenticActivity activity;
    final Dialog dialog;

    PersonalDataCallback(AuthenticActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object object) {
        String paramString = (String) object;
        parseUploadResult(paramString);
    }

    /**
     * Parse errors, including a missing "pArr", are only printed, but the finally block still
     * dismisses the dialog and replays the cached photos.
     */
    public void parseUploadResult(String paramString) {
        try {
            JSONObject json = JSON.parseObject(paramString);
            String nStatus = json.getString("s");
            if ("1".equals(nStatus)) {
                PhotoBean pBean = activity.userSession.getPhotoBean();
                JSONArray jsonArray = json.getJSONArray("pArr");
                BitmapUtils bitmapUtils = new BitmapUtils(activity.activity);
                bitmapUtils.configMemoryCacheEnabled(true).configDiskCacheEnabled(true);
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject subJson = jsonArray.getJSONObject(i);
                    int nType = subJson.getIntValue("tp");
                    String nUrl = subJson.getString("pUrl");
                    String nRes = subJson.getString("pRes");
                    // Entries are added before the URL check, so a slot without a photo still gets
                    // a bean; this is the same shape the failure branch builds.
                    if ((51 == nType) || (11 == nType) || (1 == nType)) {
                        UploadPhotoBean uploadPhotoBean = new UploadPhotoBean(nType, nUrl, nRes);
                        activity.photoList.add(uploadPhotoBean);
                    }
                    // With no URL, that slot's image, badge and hint are left as they are.
                    if (StringUtils.isEmptyOrNull(nUrl).booleanValue()) {
                        continue;
                    }
                    if (51 == nType) {
                        pBean.setDivePhoto(nUrl);
                        bitmapUtils.display(activity.drivingLicenseImage, nUrl);
                        // Any pRes other than "1", including a missing one, counts as failed; for
                        // example, type 51 with pRes "0" gets the failed badge and the hint
                        // 驾驶证（未通过）.
                        if ("1".equals(subJson.getString("pRes"))) {
                            activity.drivingLicenseStatus.setImageResource(R.mipmap.audit_ok);
                            activity.drivingLicenseHint.setText("驾驶证（已通过）");
                        } else {
                            activity.drivingLicenseStatus.setImageResource(R.mipmap.audit_failed);
                            activity.drivingLicenseHint.setText("驾驶证（未通过）");
                        }
                    }
                    if (11 == nType) {
                        pBean.setLprePhoto(nUrl);
                        bitmapUtils.display(activity.vehicleLicenseImage, nUrl);
                        if ("1".equals(subJson.getString("pRes"))) {
                            activity.vehicleLicenseStatus.setImageResource(R.mipmap.audit_ok);
                            activity.vehicleLicenseHint.setText("行驶证（已通过）");
                        } else {
                            activity.vehicleLicenseStatus.setImageResource(R.mipmap.audit_failed);
                            activity.vehicleLicenseHint.setText("行驶证（未通过）");
                        }
                    }
                    if (1 == nType) {
                        pBean.setVprePhoto(nUrl);
                        bitmapUtils.display(activity.carImage, nUrl);
                        if ("1".equals(subJson.getString("pRes"))) {
                            activity.carStatus.setImageResource(R.mipmap.audit_ok);
                            activity.carHint.setText("车辆照片（已通过）");
                        } else {
                            activity.carStatus.setImageResource(R.mipmap.audit_failed);
                            activity.carHint.setText("车辆照片（未通过）");
                        }
                    }
                    // The bean is written back to the session after each entry that has a URL, so
                    // the session holds every URL set so far.
                    activity.userSession.setPhotoBean(pBean);
                }
                activity.updateSubmitState();
            } else if ("2".equals(nStatus)) {
                AuthDialogHelper.handleAuthStatus(activity.activity, json.getString("auth"));
            } else {
                ToastUtils.show(json.getString("m"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // Runs whether or not parsing succeeded. currentPhotoType is set before each showPhoto
            // call, so each cached path is shown with its own photo type.
            if (activity.cachedPhotos != null && activity.cachedPhotos.size() > 0) {
                for (int n = 0; n < activity.cachedPhotos.size(); n++) {
                    UploadPhotoBean photoBean = (UploadPhotoBean) activity.cachedPhotos.get(n);
                    activity.currentPhotoType = photoBean.photoType;
                    activity.showPhoto(photoBean.photoPath);
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        ToastUtils.show(R.string.server_error);
        // The placeholders have empty URLs and result "0" for the same three types the success
        // branch keeps, so photoList has one entry per type even after a failed request.
        activity.photoList.add(new UploadPhotoBean(51, "", "0"));
        activity.photoList.add(new UploadPhotoBean(11, "", "0"));
        activity.photoList.add(new UploadPhotoBean(1, "", "0"));
        if (activity.cachedPhotos != null && activity.cachedPhotos.size() > 0) {
            for (int n = 0; n < activity.cachedPhotos.size(); n++) {
                UploadPhotoBean photoBean = (UploadPhotoBean) activity.cachedPhotos.get(n);
                activity.currentPhotoType = photoBean.photoType;
                activity.showPhoto(photoBean.photoPath);
            }
        }
    }
}
