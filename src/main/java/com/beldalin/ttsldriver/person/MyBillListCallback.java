/*
 * Handles the server reply for a page of bills. It parses the JSON body and acts on its status
 * field: it appends bills to the list screen, shows a message, or runs authorization handling.
 * Every path through handleResponse and onFailure ends by hiding the list footer.
 */
package com.beldalin.ttsldriver.person;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.MyBillBean;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.ToastUtils;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

class MyBillListCallback extends AjaxCallBack {
    final MyBillListActivity activity;

    MyBillListCallback(MyBillListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        String result = (String) o;
        handleResponse(result);
    }

    public void handleResponse(String result) {
        try {
            JSONObject json = JSONObject.parseObject(result);
            if ("1".equals(json.getString("s"))) {
                List<MyBillBean> billBeans = JSONArray.parseArray(json.getString("da"), MyBillBean.class);
                // Bills are appended rather than replacing the list, so each reply adds to the
                // rows already shown.
                activity.bills.addAll(billBeans);
                activity.adapter.notifyDataSetChanged();
            } else if ("0".equals(json.getString("s"))) {
                if (!TextUtils.isEmpty(json.getString("m")))
                    ToastUtils.show(json.getString("m"));
            } else if ("2".equals(json.getString("s"))) {
                // A status outside 1, 0 and 2 changes nothing except the footer.
                AuthDialogHelper.handleAuthStatus(activity.activity,json.getString("auth"));
            }
        } catch (Exception e) {
            // Any parsing or field error, such as malformed JSON, ends here with a generic data
            // error toast.
            ToastUtils.show(R.string.data_error);
        } finally {
            activity.hideFooter();
        }
    }

    @Override
    public void onFailure(Throwable t, String errorNo) {
        ToastUtils.show(R.string.server_error);
        activity.hideFooter();
    }
}
