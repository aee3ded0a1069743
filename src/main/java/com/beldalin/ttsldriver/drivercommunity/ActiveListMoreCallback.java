/*
 * Handles a load-more reply by appending the decoded next page to the shared post list. The caller
 * is expected to have raised currentPage before sending the request. Data errors, exceptions and
 * network failures lower it by one, so the same page is requested again next time; an auth status
 * ("2") keeps the raised value. The loading footer is hidden in every case.
 */
package com.beldalin.ttsldriver.drivercommunity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.DriverCommunityBean;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.GzipStringUtils;
import com.beldalin.ttsldriver.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

/**
 * 加载更多动态数据
 */
class ActiveListMoreCallback extends RequestCallBack<String> {
    final DriverHelpActivity activity;

    ActiveListMoreCallback(DriverHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            JSONObject returnJson = JSON.parseObject(responseInfo.result);
            // Despite its name, this variable holds the status code, not data.
            String base64Str = returnJson.getString("s");
            if ("1".equals(base64Str)) {
                String data = returnJson.getString("da");
                String activityData = GzipStringUtils.decompress(data);
                List<DriverCommunityBean> list = JSONArray.parseArray(activityData, DriverCommunityBean.class);
                // Appends rather than replaces; if parseArray returns null, addAll throws into the
                // catch, which rolls the page back.
                activity.communityList.addAll(list);
                activity.communityAdapter.notifyDataSetChanged();
            } else if ("0".equals(returnJson.getString("s"))) {
                ToastUtils.show(R.string.data_error);
                activity.currentPage--;
            } else if ("2".equals(returnJson.getString("s"))) {
                AuthDialogHelper.handleAuthStatus(activity.activity, returnJson.getString("auth"));
            }
        } catch (Exception e) {
            ToastUtils.show(R.string.data_error);
            activity.currentPage--;
        } finally {
            // Runs on every success path, including exceptions.
            activity.hideFooter();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ToastUtils.show(R.string.server_error);
        activity.currentPage--;
        activity.hideFooter();
    }
}
