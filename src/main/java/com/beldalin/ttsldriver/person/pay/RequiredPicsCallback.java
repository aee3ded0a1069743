/*
 * Parses the list of photos a waybill still needs and binds each one to CompleteInfoActivity. On
 * status "1", a null or empty "da" array shows the no-data text and hides the scroll area;
 * otherwise each entry goes to bindPicItem with its position. Status "2" goes to the auth handler
 * with the host activity, and other statuses show the "m" message. The loading dialog is dismissed
 * in every outcome, including network failure.
 */
package com.beldalin.ttsldriver.person.pay;

import android.app.Dialog;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 运单还需补充的照片：da[{pTp 照片类型, pUrl 已传照片, status 审核状态}]
 */
class RequiredPicsCallback extends AjaxCallBack {
    final CompleteInfoActivity activity;
    final Dialog dialog;

    RequiredPicsCallback(CompleteInfoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object t) {
        try {
            JSONObject json = JSON.parseObject((String) t);
            if ("1".equals(json.getString("s"))) {
                JSONArray pics = json.getJSONArray("da");
                boolean empty = pics == null || pics.isEmpty();
                activity.noDataText.setVisibility(empty ? View.VISIBLE : View.GONE);
                activity.scrollData.setVisibility(empty ? View.GONE : View.VISIBLE);
                // The !empty guard keeps the loop from reading a null array. Entry i is bound to
                // slot i, so the server's order decides which slot shows which photo type.
                for (int i = 0; !empty && i < pics.size(); i++) {
                    JSONObject pic = pics.getJSONObject(i);
                    activity.bindPicItem(i, pic.getString("pTp"), pic.getString("pUrl"), pic.getString("status"));
                }
            } else if ("2".equals(json.getString("s"))) {
                AuthDialogHelper.handleAuthStatus(activity.hostActivity, json.getString("auth"));
            } else {
                ToastUtils.show(json.getString("m"));
            }
        } catch (Exception e) {
            ToastUtils.show(R.string.data_error);
        } finally {
            dialog.dismiss();
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        dialog.dismiss();
        ToastUtils.show(R.string.server_error);
    }
}
