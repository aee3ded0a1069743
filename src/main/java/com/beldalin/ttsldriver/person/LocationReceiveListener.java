/*
 * Receives one location result. When it is a usable fix, posts latitude, longitude, address, bill
 * number and type to the activity's shippingGoodsUrl, and LocationPostCallback handles the reply.
 * An unusable result instead prompts the user to open location settings through
 * LocationSettingsListener. On every path the dialog is dismissed and the activity's submit text
 * is re-enabled.
 */
package com.beldalin.ttsldriver.person;

import android.app.Dialog;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.beldalin.ttsldriver.dialog.MessageDialog;
import com.beldalin.ttsldriver.util.ToastUtils;
import com.beldalin.ttsldriver.application.RequestParamsFactory;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

class LocationReceiveListener implements BDLocationListener {
    final MyBillDetailActivity activity;
    final String type;
    final Dialog dialog;
    final LocationClient client;

    LocationReceiveListener(MyBillDetailActivity myBillDetailActivity, String str, Dialog dialog, LocationClient locationClient) {
        this.activity = myBillDetailActivity;
        this.type = str;
        this.dialog = dialog;
        this.client = locationClient;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // 61 is a GPS fix, 161 a network fix
        if (location == null || !(location.getLocType() == 61 || location.getLocType() == 161)) {
            ToastUtils.show("未获取到位置，请重新打卡");
            MessageDialog messageDialog = new MessageDialog(this.activity.context, "提示", "未获取到当前位置，请启用位置服务", "启用", "取消");
            messageDialog.setCancelable(Boolean.valueOf(true));
            messageDialog.setSubmitCallback(new LocationSettingsListener(this));
            messageDialog.show();
        } else {
            // A coordinate of exactly 0.0 on either axis counts as a failed fix, and nothing is
            // posted.
            if (location.getLongitude() == 0.0d || location.getLatitude() == 0.0d) {
                ToastUtils.show("获取位置失败");
            } else {
                AjaxParams params = RequestParamsFactory.createParams(this.activity.context);
                params.put("lat", String.valueOf(location.getLatitude()));
                params.put("lon", String.valueOf(location.getLongitude()));
                params.put("addr", location.getAddrStr());
                params.put("oid", this.activity.billNo);
                params.put("type", this.type);
                new FinalHttp().post(this.activity.shippingGoodsUrl, params, new LocationPostCallback(this));
            }
            // The client is stopped only after an accepted fix type, even when the zero check
            // blocked the post; after a rejected result it is not stopped here.
            this.client.stop();
        }
        // Runs right after the request is queued, not after the reply, so the submit text is
        // usable again while the post is still pending.
        this.dialog.dismiss();
        this.activity.submitText.setEnabled(true);
    }

    /**
     * Point-of-interest results are ignored.
     */
    @Override
    public void onReceivePoi(BDLocation location) {
    }
}
