/*
 * Handles a tap on a row's start-transport button. It builds request params from the device id,
 * phone number, login token, version code and brand type. It then shows a loading dialog stored on
 * the fragment and posts to the fragment's checkRunningUrl. RunningCheckCallBack receives the
 * reply, dismisses that dialog and decides which prompt follows.
 */
package com.beldalin.ttsldriver.main;

import android.view.View;

import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.etms.model.ShipmentInfo;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.DialogUtils;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

class StartTransportClickListener implements View.OnClickListener {

    final OrderAdapter adapter;
    final ShipmentInfo order;

    StartTransportClickListener(OrderAdapter adapter, ShipmentInfo order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        AjaxParams params = RequestParamsFactory.createParams(adapter.activity);
        params.put("m", AppHelper.getDeviceId(adapter.activity)); // 设置设备号ID
        params.put("p", adapter.owner.appPreference.getPhoneNum());
        params.put("tk", adapter.owner.userPreference.getLogonBean()
                    .getToken());
        params.put("vc", String.valueOf(AppHelper.getVersionCode(adapter.activity))); // 版本号
        params.put("apptp", adapter.owner.appPreference.getBrandType() + "");// 应用类型

        // The dialog is kept in the fragment's progressDialog field because the callbacks dismiss
        // it from there.
        adapter.owner.progressDialog = DialogUtils.createLoadingDialog(adapter.activity,
                "正在加载数据，请稍后...", false);
        adapter.owner.progressDialog.show();
        FinalHttp finalHttp = new FinalHttp();
        // 加载数据
        finalHttp.post(adapter.owner.checkRunningUrl, params, new RunningCheckCallBack(this));
    }
}
