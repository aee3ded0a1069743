/*
 * Handles the HTTP response of a share request from DynamicDescActivity. On success it broadcasts
 * the DRIVER_INTERACTION action, passes the response to dealDataResult, closes the dialog and, if
 * the activity holds a shareBean, opens the share menu for it. On failure it closes the dialog and
 * replaces the detail layout with the loading-failed layout.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.content.Intent;
import android.view.View;

import net.tsz.afinal.http.AjaxCallBack;

import com.beldalin.ttsldriver.dialog.ShareMenuDialog;

class DescShareCallBack extends AjaxCallBack {
    final DynamicDescActivity activity;

    DescShareCallBack(DynamicDescActivity dynamicdescactivity) {
        super();
        activity = dynamicdescactivity;
    }

    @Override
    public void onSuccess(Object obj) {
        onDescShared((String) obj);
    }

    public void onDescShared(String s) {
        super.onSuccess(s);
        Intent intent = new Intent("com.beldalin.ttsldriver.DRIVER_INTERACTION");
        activity.sendBroadcast(intent);
        activity.dealDataResult(s);
        activity.dialog.dismiss();
        // With no shareBean no menu opens, but the broadcast and dealDataResult have already run.
        if(activity.shareBean != null) {
            ShareMenuDialog.showShareMenu(activity.mContext, activity.shareBean);
            return;
        } else {
            return;
        }
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        activity.dialog.dismiss();
        activity.ll_dynamicdesc.setVisibility(View.GONE);
        activity.linear_loading_failed.setVisibility(View.VISIBLE);
    }
}
