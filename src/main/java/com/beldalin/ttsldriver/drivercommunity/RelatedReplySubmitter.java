/*
 * Posts a reply to one of two server endpoints and sends the outcome to the callbacks set on this
 * object. submitReply builds the request from a ReplyBean plus the common parameters from
 * RequestParamsFactory. It sends the request through FinalHttp with a ReplyCallback bound to this
 * submitter, which later reads activity, resultCallback and failureCallback from it. Both setters
 * must be called before a response can arrive, because the callback invokes them without a null
 * check.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.app.Activity;

import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.ReplyBean;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.util.AppHelper;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * 提交回复
 * Submits a reply.
 */
public class RelatedReplySubmitter {

    private String replyUrl = UrlBean.getUrlPrex() + "/AddRelatedReply";
    private String newReplyUrl = UrlBean.getUrlPrex() + "/AddRelatedReplyNew";
    ReplyResultCallback resultCallback;
    ReplyFailureCallback failureCallback;
    Activity activity;

    public RelatedReplySubmitter(Activity activity) {
        this.activity = activity;
    }

    /**
     * 提交回复
     *
     * @param replyBean 回复内容
     */
    public void submitReply(ReplyBean replyBean, int source) {
        AppPreferences appPreferences = new AppPreferences(activity);
        AppPreferences appPreferences2 = new AppPreferences(activity, appPreferences.getPhoneNum());
        String url = "";
        // source 1 picks AddRelatedReply and 2 picks AddRelatedReplyNew; any other value leaves
        // the url empty.
        if (source == 1) {
            url = replyUrl;
        } else if (source == 2) {
            url = newReplyUrl;
        }
        AjaxParams params = RequestParamsFactory.createParams(activity);
        params.put("cId", replyBean.gettId());
        params.put("cTp", replyBean.getDytp());
        params.put("rTp", replyBean.getrTp());
        params.put("Id", replyBean.getId());
        params.put("fId", replyBean.getfId());
        params.put("fNm", replyBean.getfNm());
        params.put("fReg", replyBean.getfReg());
        params.put("flon", replyBean.getFlon());
        params.put("flat", replyBean.getFlat());
        params.put("loc", replyBean.getLoc());
        // rk passes through trimOrEmpty; every other field is sent as the bean returns it.
        params.put("rk", AppHelper.trimOrEmpty(replyBean.getRk()));
        params.put("drId", replyBean.getDrId());
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.post(url, params, new ReplyCallback(this));
    }

    public void setResultCallback(ReplyResultCallback resultCallbackArg) {
        resultCallback = resultCallbackArg;
    }

    public void setFailureCallback(ReplyFailureCallback failureCallbackArg) {
        failureCallback = failureCallbackArg;
    }
}
