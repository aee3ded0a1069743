/*
 * Handles a later-page response triggered by scrolling to the bottom. When s is 1 it appends the
 * parsed rows to the shared list and toasts once the adapter count equals the server's total. When
 * s is 2 the response goes to the auth dialog helper, and other values toast m. The footer added
 * before the request is removed whenever handleMoreResponse ends, which lets the next load-more
 * start.
 */
package com.beldalin.ttsldriver.grad.active;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

class RedBagMoreCallback extends AjaxCallBack {
    final RadBagListActivity activity;

    RedBagMoreCallback(RadBagListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        String data = (String) t;
        handleMoreResponse(data);
    }

    public void handleMoreResponse(String data){
        JSONObject json;
        try {
            json = JSON.parseObject(data);
            if (json == null) {
                return;
            }
            if("1".equals(json.getString("s"))){
                String da = json.getString("da");
                if (StringUtils.isEmptyOrNull(da)) {
                    return;
                }
                activity.initListData(da);

                // 数据全部加载完毕
                if (activity.adapter.getCount() == activity.RecordCount) {
                    ToastUtils.show("数据全部加载完成");
                }
            } else if("2".equals(json.getString("s"))){
                AuthDialogHelper.handleAuthStatus(activity.mContext, json.getString("auth"));
            } else{
                ToastUtils.show(json.getString("m"));
            }
        } catch (JSONException e) {
            Log.e("msg", e.getMessage());
        } finally {
            activity.removeFoot();
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        // A failed request also removes the footer so that scrolling to the bottom can try again.
        activity.removeFoot();
        ToastUtils.show(R.string.server_error);
    }

}
