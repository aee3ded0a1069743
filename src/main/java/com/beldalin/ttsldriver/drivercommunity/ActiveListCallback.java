/*
 * Handles the server reply for the first page of the community post list and writes the results
 * into the shared DriverHelpActivity state. On status "1" it decompresses the post data, records
 * the page count and share details, and then either replaces the list contents or shows an
 * empty-state adapter chosen by the filter type. Status "0" shows a data error, and status "2"
 * passes the auth value to AuthDialogHelper. Whatever the outcome, the pull-to-refresh indicator
 * is stopped.
 */
package com.beldalin.ttsldriver.drivercommunity;


import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.DriverCommunityBean;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.GzipStringUtils;
import com.beldalin.ttsldriver.util.NoDataAdapter;
import com.beldalin.ttsldriver.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

/**
 * 加载动态列表第一页数据
 */
class ActiveListCallback extends RequestCallBack<String> {
    /**
     * Owning screen; every result is written into its fields and views.
     */
    final DriverHelpActivity activity;

    ActiveListCallback(DriverHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            JSONObject returnJson = JSON.parseObject(responseInfo.result);
            // The "s" field is the status code: "1" means success, "0" a data error and "2" an
            // auth problem; any other value falls through with no message.
            if ("1".equals(returnJson.getString("s"))) {
                //更新界面数据
                String base64Str = returnJson.getString("da");
                // The "da" field holds the post array compressed by GzipStringUtils, so it is
                // decoded before JSON parsing.
                String data = GzipStringUtils.decompress(base64Str);
                // Only the unfiltered list (filter "0") is cached, and it is the raw,
                // still-compressed response body that is stored rather than the decoded list.
                if ("0".equals(activity.filterType)) {
                    //保存全部列表的缓存数据
                    AppHelper.writeCacheFile(activity.activity, activity.cacheFileName, responseInfo.result);
                }
                String tPg = returnJson.getString("tPg");
                // maxPage bounds later load-more requests; a missing or non-numeric "tPg" throws
                // into the catch and shows a data error.
                activity.maxPage = Integer.parseInt(tPg);
                // "share" arrives as a JSON string nested inside the reply, so it is parsed a
                // second time.
                JSONObject shareJson = JSONObject.parseObject(returnJson.getString("share"));
                activity.shareTitle = shareJson.getString("Title");
                activity.shareActionUrl = shareJson.getString("ActionUrl");
                List<DriverCommunityBean> list = JSONArray.parseArray(data, DriverCommunityBean.class);
                // A non-empty result replaces the whole list, since this is page one; the real
                // adapter is attached again because an earlier empty state may have replaced it.
                if (list != null && list.size() != 0) {
                    activity.communityList.clear();
                    activity.communityList.addAll(list);
                    activity.listView.setAdapter(activity.communityAdapter);
                } else {
                    // Holds one empty-state message per filter type, for "0" to "3" in that order.
                    String[] t = {"没获取到司机乐园的内容，请刷新重试~","大哥，俺知道你行走江湖多年，结交兄弟无数，进入熟人圈和兄弟们打个招呼~","大哥，俺知道你行走江湖多年，一定有好多趣事，发个帖分享给大家乐乐~","大哥，你还没有精华帖哦~"};
                    // Any other filter type leaves the message empty.
                    String key = "";
                    if ("0".equals(activity.filterType)) {
                        key = t[0];
                    } else if ("1".equals(activity.filterType)) {
                        key = t[1];
                    } else if ("2".equals(activity.filterType)) {
                        key = t[2];
                    } else if ("3".equals(activity.filterType)) {
                        key = t[3];
                    }
                    activity.listView.setAdapter(new NoDataAdapter(activity.activity, key, R.mipmap.sijibang_nodata, null));
                }
            } else if ("0".equals(returnJson.getString("s"))) {
                ToastUtils.show(R.string.data_error);
            } else if ("2".equals(returnJson.getString("s"))) {
                AuthDialogHelper.handleAuthStatus(activity.activity, returnJson.getString("auth"));
            }
        } catch (Exception e) {
            // Any parse or decode exception shows a data error instead of escaping the callback.
            ToastUtils.show(R.string.data_error);
        } finally {
            // Runs on every success path, including exceptions, so the refresh header does not
            // stay spinning.
            activity.listView.stopRefresh();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ToastUtils.show(R.string.server_error);
        // A network failure has to stop the indicator here, because the finally block above covers
        // only onSuccess.
        activity.listView.stopRefresh();
    }
}
