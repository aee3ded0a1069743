/*
 * When sending a reply fails, closes the activity's dialog, resets the reply target comBean to
 * repBean and shows the server error text.
 */
package com.beldalin.ttsldriver.drivercommunity;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.ToastUtils;

class ReplyFailureCallBack implements ReplyFailureCallback { // 回复失败回调

    final DynamicDescActivity activity;

    ReplyFailureCallBack(DynamicDescActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        activity.dialog.dismiss();
        activity.comBean = activity.repBean;
        ToastUtils.show(R.string.server_error);
    }
}
