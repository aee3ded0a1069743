/*
 * Receives the result of the person detail data request. On success the raw text is logged and
 * passed to dealDataRet. On failure the content scroll view is hidden and the loading-failed
 * layout is shown. In both cases the screen's dialog is dismissed if it exists.
 */
package com.beldalin.ttsldriver.person;

import android.view.View;

import net.tsz.afinal.http.AjaxCallBack;

import com.beldalin.ttsldriver.util.LogUtils;

class CarDataCallback extends AjaxCallBack {

    final E6ActivityPersonDetail detailActivity;

    CarDataCallback(E6ActivityPersonDetail c) {
        this.detailActivity = c;
    }

    @Override
    public void onSuccess(Object t) {
        handleResponse((String) t);
    }

    public void handleResponse(String t) {
        super.onSuccess(t);
        LogUtils.printOut("cardata--->>>", t);
        // The dialog closes only after dealDataRet returns, so it stays visible while the reply is
        // processed.
        detailActivity.dealDataRet(t);
        if (detailActivity.dialog != null) {
            detailActivity.dialog.dismiss();
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);

        if (detailActivity.dialog != null) {
            detailActivity.dialog.dismiss();
        }

        detailActivity.sv_content.setVisibility(View.GONE);
        detailActivity.linear_loading_failed.setVisibility(View.VISIBLE);
    }
}
