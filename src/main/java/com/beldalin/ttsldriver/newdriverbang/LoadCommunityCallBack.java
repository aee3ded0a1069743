/*
 * Handles the reply to a full load of the driver-community list. On status "1" it decompresses the
 * "da" payload and records the total page count and the share title and URL on the host fragment.
 * It then either replaces dynamicList and reattaches dynamicAdapter or, when the page is empty,
 * shows a no-data adapter whose message depends on filterType. Status "0" shows a data-error
 * toast, and status "2" passes the "auth" value to the auth dialog helper. The refresh indicator
 * is stopped on every outcome, HTTP failure included.
 */
package com.beldalin.ttsldriver.newdriverbang;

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

import java.util.List;

class LoadCommunityCallBack extends
        com.lidroid.xutils.http.callback.RequestCallBack<String> {

    LoadCommunityCallBack(DriverHelpFragment parent) {
        this.parent = parent;
    }

    final DriverHelpFragment parent;

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
        try {
            JSONObject object = JSON.parseObject(responseInfo.result);
            String ju2 = "";
            if ("1".equals(object.getString("s"))) {
                ju2 = GzipStringUtils.decompress(object.getString("da"));
                if ("0".equals(parent.filterType)) {
                    // Only the unfiltered view ("0") caches the raw reply, compressed payload
                    // included, under the fragment's cache file name.
                    AppHelper.writeCacheFile(parent.activity, parent.cacheFileName,
                            responseInfo.result);
                }
                // tPg must be a numeric string. A missing or non-numeric value throws here, which
                // skips the list update and shows the data-error toast.
                parent.pageCount = Integer.parseInt(object.getString("tPg"));
                //*************************添加SHARE 数据*********************
                JSONObject share = JSONObject.parseObject(object.getString("share"));
                parent.shareTitle = share.getString("Title");
                parent.shareUrl = share.getString("ActionUrl");
                List<DriverCommunityBean> infos = JSONArray.parseArray(
                        ju2, DriverCommunityBean.class);
                if (infos != null && infos.size() != 0) {
                    // Clearing and then adding keeps the same list object and swaps its contents.
                    // setAdapter then puts dynamicAdapter back in case the no-data adapter was
                    // showing.
                    parent.dynamicList.clear();
                    parent.dynamicList.addAll(infos);
                    parent.listView.setAdapter(parent.dynamicAdapter);
                } else {
                    // Any filterType other than "0" to "3" leaves this message empty.
                    String addStrip = "";
                    if ("0".equals(parent.filterType)) {
                        addStrip = "没获取到司机乐园的内容，请刷新重试~";
                    } else if ("1".equals(parent.filterType)) {
                        addStrip = "大哥，俺知道你行走江湖多年，结交兄弟无数，进入熟人圈和兄弟们打个招呼~";
                    } else if ("2".equals(parent.filterType)) {
                        addStrip = "大哥，俺知道你行走江湖多年，一定有好多趣事，发个帖分享给大家乐乐~";
                    } else if ("3".equals(parent.filterType)) {
                        addStrip = "大哥，你还没有精华帖哦~";
                    }
                    parent.listView.setAdapter(new NoDataAdapter(parent.activity,
                            addStrip, R.mipmap.sijibang_nodata, null));
                }
            } else if ("0".equals(object.getString("s"))) {
                ToastUtils.show(R.string.data_error);
            } else if ("2".equals(object.getString("s"))) {
                AuthDialogHelper.handleAuthStatus(parent.activity, object.getString("auth"));
            }
        } catch (Exception e) {
            ToastUtils.show(R.string.data_error);
        } finally {
            // Runs after every branch, including an unrecognized status that shows no toast, so
            // the refresh header always stops here.
            parent.listView.stopRefresh();
        }
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error,
                  String msg) {
        ToastUtils.show(R.string.server_error);
        parent.listView.stopRefresh();
    }
}
