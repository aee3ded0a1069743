/*
 * Passes a successful response body to SmallPicActivity.dealData after the base AjaxCallBack
 * success handling runs. Failures go only to the base class.
 */
package com.beldalin.ttsldriver.newdriverbang;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 获取头部数据回调
 */
class DealDataCallBack extends AjaxCallBack<String> {

    final SmallPicActivity owner;

    DealDataCallBack(SmallPicActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String t) {
        onDataLoaded(t);
    }

    public void onDataLoaded(String t) {
        super.onSuccess(t);
        owner.dealData(t);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);
    }
}
