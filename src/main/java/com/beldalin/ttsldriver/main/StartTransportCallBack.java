/*
 * Carries the task position and oid from sendStartRequest to the start-transport reply, logs the
 * reply and passes it to NewOrderFragment.handleStartResponse. Success and failure both dismiss
 * the fragment's progressDialog, so it must exist before the request is sent.
 */
package com.beldalin.ttsldriver.main;

import com.beldalin.ttsldriver.util.LogUtils;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 开始运输请求回调
 */
class StartTransportCallBack extends AjaxCallBack {

    final NewOrderFragment fragment;
    final int position;
    final String oid;

    StartTransportCallBack(NewOrderFragment fragment, int position, String oid) {
        this.fragment = fragment;
        this.position = position;
        this.oid = oid;
    }

    @Override
    public void onSuccess(Object t) {
        handleResponse((String) t);
    }

    public void handleResponse(String strArg) {
        LogUtils.printOut(fragment.tag, "start-->>" + strArg);
        fragment.handleStartResponse(strArg, position, oid);
        fragment.progressDialog.dismiss();
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);
        fragment.progressDialog.dismiss();
    }
}
