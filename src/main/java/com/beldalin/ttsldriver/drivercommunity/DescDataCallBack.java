/*
 * Handles the HTTP response for DynamicDescActivity's detail request. On success the response
 * string goes to the activity's dealDataResult and the progress dialog closes. On failure the
 * dialog closes and the detail layout is swapped for the loading-failed layout.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.view.View;

import net.tsz.afinal.http.AjaxCallBack;

class DescDataCallBack extends AjaxCallBack {
    final DynamicDescActivity activity;

    DescDataCallBack(DynamicDescActivity dynamicdescactivity) {
        super();
        activity = dynamicdescactivity;
    }

    @Override
    public void onSuccess(Object obj) {
        onDescLoaded((String) obj);
    }

    public void onDescLoaded(String s) {
        super.onSuccess(s);
        activity.dealDataResult(s);
        activity.dialog.dismiss();
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        activity.dialog.dismiss();
        activity.ll_dynamicdesc.setVisibility(View.GONE);
        activity.linear_loading_failed.setVisibility(View.VISIBLE);
    }
}
