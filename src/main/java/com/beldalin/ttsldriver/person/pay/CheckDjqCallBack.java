/*
 * Handles the server reply for the voucher list by writing straight into the fields of
 * CheckDaijinquanActivity. On status "1" it refills checkList from the "da" array. An empty result
 * shows the no-data text, hides the list, resets money to "-1" and sets checkedId to 0; otherwise
 * a fresh CheckDjqAdapter is bound. Status "2" goes to the auth handler and any other status shows
 * the server's "m" message. The progress dialog prodia is dismissed on success, on a parse error
 * and on network failure.
 */
package com.beldalin.ttsldriver.person.pay;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.CheckDjqBean;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 可用代金券列表；没有可用的时返回金额 -1
 */
class CheckDjqCallBack extends AjaxCallBack {
    final CheckDaijinquanActivity activity;

    CheckDjqCallBack(CheckDaijinquanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        try {
            JSONObject json = JSON.parseObject((String) t);
            if ("1".equals(json.getString("s"))) {
                // The list is cleared before it is refilled, so a repeated request does not append
                // duplicates; a missing "da" therefore leaves it empty.
                activity.checkList.clear();
                String data = json.getString("da");
                if (data != null) {
                    activity.checkList.addAll(JSON.parseArray(data, CheckDjqBean.class));
                }
                if (activity.checkList.isEmpty()) {
                    activity.money = "-1";
                    activity.checkedId = 0;
                    activity.no_data_tv.setVisibility(View.VISIBLE);
                    activity.checkdjq_list.setVisibility(View.GONE);
                } else {
                    activity.adapter = new CheckDjqAdapter(activity);
                    activity.checkdjq_list.setAdapter(activity.adapter);
                }
            } else if ("2".equals(json.getString("s"))) {
                AuthDialogHelper.handleAuthStatus(activity, json.getString("auth"));
            } else {
                ToastUtils.show(json.getString("m"));
            }
        } catch (Exception e) {
            ToastUtils.show(R.string.data_error);
        } finally {
            activity.prodia.dismiss();
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        activity.prodia.dismiss();
        ToastUtils.show(R.string.server_error);
    }
}
