/*
 * Fills the transport bill screen from the bill-detail reply: route, bill number and the two
 * clock-in stages. The status field s picks the branch: 0 shows the server message, 1 applies the
 * data, and 2 passes the auth value to AuthDialogHelper. The progress dialog passed in is
 * dismissed after both failure and success, but only while the host activity is alive and the
 * dialog is still showing.
 */
package com.beldalin.ttsldriver.main;

import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.ToastUtils;

/**
 * loadBill 回调
 */
class BillDetailCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String> {
    final TransportBillActivity activity;
    final Dialog dialog;

    BillDetailCallback(TransportBillActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException e, String s) {
        ToastUtils.show(R.string.server_error);
        // The guard skips dismissal once the activity is finishing or the dialog is already
        // closed.
        if (activity.activity != null && !activity.activity.isFinishing() && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
        try {
            JSONObject jsonObject = JSON.parseObject(responseInfo.result);
            if ("0".equals(jsonObject.getString("s"))) {
                if (!TextUtils.isEmpty(jsonObject.getString("m"))) {
                    ToastUtils.show(jsonObject.getString("m"));
                }

            } else if ("1".equals(jsonObject.getString("s"))) {
                JSONObject object = jsonObject.getJSONObject("da");
                activity.tv_fromto.setText(object.getString("fc") + " - " + object.getString("tc"));
                activity.tv_billno.setText(object.getString("shipno"));
                // When isupload is "1", the first stage is done: its time is shown, its dot turns
                // green, and the button and tip switch to the departure clock-in.
                if ("1".equals(object.getString("isupload"))) {
                    String uploadtm = object.getString("uploadtm");
                    if (!TextUtils.isEmpty(uploadtm)) {
                        // Keeps characters 5 to 15 and turns the space into a line break, so a
                        // value shaped yyyy-MM-dd HH:mm:ss shows MM-dd above HH:mm. A value
                        // shorter than 16 characters throws and ends in the data_error toast.
                        String temp = uploadtm.substring(5, 16);
                        activity.tv_kaotai_time.setText(temp.replace(" ", "\n"));
                        activity.tv_kaotai_time.setVisibility(View.VISIBLE);
                    }
                    activity.tv_submit.setText("发车打卡");
                    activity.tv_tips.setText("注：车辆装货离开时，请点击“发车打卡”进行打卡");
                    activity.iv_kaotai.setImageResource(R.mipmap.yuandian_green);
                }

                // Checked after isupload, so when both flags are "1" this block's button text and
                // tip are the ones left on screen.
                if ("1".equals(object.getString("isfach"))) {
                    String fachtm = object.getString("fachtm");
                    if (!TextUtils.isEmpty(fachtm)) {
                        String temp = fachtm.substring(5, 16);
                        activity.tv_fache_time.setText(temp.replace(" ", "\n"));
                        activity.tv_fache_time.setVisibility(View.VISIBLE);
                    }
                    activity.tv_submit.setText("卸货打卡");
                    activity.tv_tips.setText("注：请一直开启APP，运费结算才会更及时");
                    // The connecting line turns green together with the second dot.
                    activity.line1.setBackgroundColor(Color.parseColor("#25ae5f"));
                    activity.iv_fache.setImageResource(R.mipmap.yuandian_green);
                }
            } else if ("2".equals(jsonObject.getString("s"))) {
                AuthDialogHelper.handleAuthStatus(activity.activity, jsonObject.getString("auth"));
            }
        } catch (Exception e) {
            // Any exception, such as a non-JSON body or a missing da object, lands here; the
            // finally block still closes the dialog.
            ToastUtils.show(R.string.data_error);
        } finally {
            if (activity.activity != null && !activity.activity.isFinishing() && dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

    }
}
