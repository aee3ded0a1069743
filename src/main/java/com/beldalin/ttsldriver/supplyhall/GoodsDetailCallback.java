/*
 * Receives the goods-detail request result for GoodsDetailActivity. On success it reveals the data
 * layout, decrypts the response with DesUtil and passes it to dealGradDetailRet. On failure it
 * dismisses any loading dialog, reveals the failure layout and shows a server-error toast.
 */
package com.beldalin.ttsldriver.supplyhall;

import android.view.View;

import com.e6.hdcdes.DesUtil;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.StringCallback;
import com.beldalin.ttsldriver.util.ToastUtils;

class GoodsDetailCallback implements StringCallback {
    final GoodsDetailActivity activity;

    GoodsDetailCallback(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String str) {
        activity.ll_data.setVisibility(View.VISIBLE);

        // dealGradDetailRet receives the decrypted text, so decryption runs first.
        str = DesUtil.decrypt(str);

        //解析载货单响应数据
        activity.dealGradDetailRet(str);
    }

    @Override
    public void onFailure(String str) {
        if (activity.dialogLoading != null && activity.dialogLoading.isShowing()) activity.dialogLoading.dismiss();

        activity.ll_fail.setVisibility(View.VISIBLE);
        ToastUtils.show(R.string.server_error);
    }
}
