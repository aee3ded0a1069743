package com.beldalin.ttsldriver.etms;

import android.content.Intent;

import com.beldalin.ttsldriver.etms.dialog.SubmitCallback;
import com.beldalin.ttsldriver.location.BDLocByOneService;
import com.beldalin.ttsldriver.util.DialogUtils;

/** Accept goods gets the current position first, then submits the file. */
class AcceptGoodsSubmitListener implements SubmitCallback {
    final TaskorderDetailActivity activity;

    AcceptGoodsSubmitListener(TaskorderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmit() {
        activity.prodia = DialogUtils.createLoadingDialog(activity,
                "正在提交数据，请稍后...", true);
        activity.prodia.show();
        Intent service = new Intent(activity,
                BDLocByOneService.class);
        service.putExtra("type", "acceptgoods");
        activity.startService(service);
    }
}
