/*
 * When a submit is confirmed, shows a loading dialog on the activity and starts BDLocByOneService
 * with the type acceptgoods.
 */
package com.beldalin.ttsldriver.etms;

import android.content.Intent;

import com.beldalin.ttsldriver.location.BDLocByOneService;
import com.beldalin.ttsldriver.etms.dialog.SubmitCallback;
import com.beldalin.ttsldriver.util.DialogUtils;

class SubmitAcceptCallback implements SubmitCallback
{
    final ZhuanghuoEditActivity activity;

    SubmitAcceptCallback(ZhuanghuoEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSubmit()
    {
        // The dialog is stored in activity.prodia, the field that the reply callbacks dismiss when
        // a result arrives.
        activity.prodia = DialogUtils.createLoadingDialog(activity,
                "正在提交数据，请稍后...", true);
        activity.prodia.show();

        Intent startIntent = new Intent(activity,
                BDLocByOneService.class);
        startIntent.putExtra("type", "acceptgoods");
        activity.startService(startIntent);
    }

}
