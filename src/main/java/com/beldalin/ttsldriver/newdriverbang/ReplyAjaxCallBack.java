/*
 * Handles the reply request. On success the base handler runs and SmallPicActivity.dealDataResult
 * gets the body. owner.dialog is dismissed on both success and failure, so it must be non-null
 * when either fires.
 */
package com.beldalin.ttsldriver.newdriverbang;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 回复的ajax回调
 */
class ReplyAjaxCallBack extends AjaxCallBack<String> {

    final SmallPicActivity owner;

    ReplyAjaxCallBack(SmallPicActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String t) {
        onReplySuccess(t);
    }

    public void onReplySuccess(String t) {
        super.onSuccess(t);
        owner.dealDataResult(t);
        owner.dialog.dismiss();
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);
        owner.dialog.dismiss();
    }
}
