/*
 * Receives a location fix for a clock-in. When the fix is usable, it posts the coordinates,
 * address, bill id oid and stage type to the bill's shippingUrl, and ClockInCallback handles the
 * reply. A rejected fix instead shows a dialog that can open the system location settings. On
 * every path it then closes the progress dialog and re-enables the submit button.
 */
package com.beldalin.ttsldriver.main;

import android.app.Dialog;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.dialog.MessageDialog;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * 打卡定位监听
 */
class ClockInLocationListener implements BDLocationListener {
    final TransportBillActivity activity;
    final String billType;
    final Dialog progressDialog;
    final LocationClient locationClient;

    ClockInLocationListener(TransportBillActivity activity, String billType, Dialog progressDialog, LocationClient locationClient) {
        this.activity = activity;
        this.billType = billType;
        this.progressDialog = progressDialog;
        this.locationClient = locationClient;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Only fixes of location type 61 or 161 are accepted; a null fix or any other type goes to
        // the settings prompt.
        if (location != null && (location.getLocType() == 61
                || location.getLocType() == 161)) {
            // A zero latitude or longitude counts as no position, so nothing is posted.
            if (location.getLongitude() != 0 && location.getLatitude() != 0) {
                AjaxParams ajaxParams = RequestParamsFactory.createParams(activity.activity);
                ajaxParams.put("lat", location.getLatitude() + "");
                ajaxParams.put("lon", location.getLongitude() + "");
                ajaxParams.put("addr", location.getAddrStr());
                ajaxParams.put("oid", activity.oid);
                ajaxParams.put("type", billType);
                FinalHttp finalHttp = new FinalHttp();
                finalHttp.post(activity.shippingUrl, ajaxParams, new ClockInCallback(this));
            } else {
                ToastUtils.show("获取位置失败");
            }
            // The client is stopped only on the accepted-type branch; after a rejected fix it is
            // left running.
            locationClient.stop();
        } else {
            ToastUtils.show("未获取到位置，请重新打卡");
            MessageDialog messageDialog = new MessageDialog(activity.activity,
                    "提示", "未获取到当前位置，请启用位置服务", "启用", "取消");
            messageDialog.setCancelable(true);
            messageDialog.setSubmitCallback(new LocationSettingsListener(this));
            messageDialog.show();
        }
        if (activity.activity != null && !activity.activity.isFinishing()
                && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Re-enabled on every path, including both failure branches, so the driver can try again.
        activity.tv_submitaddr.setEnabled(true);
    }

    /**
     * Points of interest are not used; this callback does nothing.
     */
    @Override
    public void onReceivePoi(BDLocation location) {
    }
}
