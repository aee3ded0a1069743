/*
 * Handles the reply to a next-page request for the community list. On status "1" it appends the
 * decompressed page to dynamicList and notifies the adapter. When the page fails, through status
 * "0", a parse error or an HTTP failure, pageNumber is decremented so the same page is asked for
 * next time. Status "2" goes to the auth helper without that rollback. The footer is hidden in
 * every case.
 */
package com.beldalin.ttsldriver.newdriverbang;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.DriverCommunityBean;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.GzipStringUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import java.util.List;

class LoadMoreCallBack extends
        com.lidroid.xutils.http.callback.RequestCallBack<String> {

    /**
     * This constructor takes in the caller fragment.
     * @param parent the host fragment.
     */
    LoadMoreCallBack(DriverHelpFragment parent) {
        this.parent = parent;
    }
    final DriverHelpFragment parent;

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
        try {
            JSONObject object = JSON.parseObject(responseInfo.result);
            if ("1".equals(object.getString("s"))) {
                String ju2 = GzipStringUtils.decompress(
                        object.getString("da"));
                List<DriverCommunityBean> dubg = JSONArray.parseArray(
                        ju2, DriverCommunityBean.class);
                // If parsing yields null, addAll throws, and the catch then rolls back pageNumber.
                parent.dynamicList.addAll(dubg);
                parent.dynamicAdapter.notifyDataSetChanged();
            } else if ("0".equals(object.getString("s"))) {
                ToastUtils.show(R.string.data_error);
                // Undoes the increment made before the request. For example, a failed request for
                // page 3 leaves pageNumber at 2.
                parent.pageNumber--;
            }else if("2".equals(object.getString("s"))){
                AuthDialogHelper.handleAuthStatus(parent.activity, object.getString("auth"));
            }
        } catch (Exception e) {
            ToastUtils.show(R.string.data_error);
            parent.pageNumber--;
        } finally {
            parent.hideFooter();
        }
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error,
                  String msg) {
        ToastUtils.show(R.string.server_error);
        parent.pageNumber--;
        parent.hideFooter();
    }

}
