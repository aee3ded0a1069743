/*
 * Reports the result of an invite SMS request with a toast. The plain JSON reply gives "邀请成功！"
 * when "s" is "1" and "邀请失败！" for any other value.
 */
package com.beldalin.ttsldriver.drivercommunity.friends;

import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class InviteCallback extends RequestCallBack<String> {

    private final FriendsActivity activity;

    InviteCallback(FriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            JSONObject jsonInvite = JSONObject.parseObject(responseInfo.result);

            if ("1".equals(jsonInvite.getString("s"))) {
                ToastUtils.show("邀请成功！");
            } else {
                ToastUtils.show("邀请失败！");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }

}
