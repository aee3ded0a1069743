/*
 * Fills in the invite summary from the server: "surtag" goes into the activity's message text and
 * "count" into inviteCount.
 */
package com.beldalin.ttsldriver.drivercommunity.friends;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class LoadCountCallback extends RequestCallBack<String> {

    private final FriendsActivity activity;

    LoadCountCallback(FriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            JSONObject jsonObject = JSONObject.parseObject(responseInfo.result);
            activity.msgTextView.setText(jsonObject.getString("surtag"));
            // Integer.parseInt throws on a missing or non-numeric count. The text set just before
            // stays, inviteCount keeps its old value, and the error is only printed.
            activity.inviteCount = Integer.parseInt(jsonObject.getString("count"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }

}
