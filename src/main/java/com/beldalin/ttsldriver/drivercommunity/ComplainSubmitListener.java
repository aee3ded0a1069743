/*
 * Sends the chosen complaint reason. The dialog is closed first. Then a POST to the activity's
 * complaint URL carries the theme id, the logged-in driver's id and the tapped view's tag as
 * content, and ComplainResultCallBack reports the result.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.app.Dialog;
import android.view.View;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import com.beldalin.ttsldriver.application.RequestParamsFactory;

class ComplainSubmitListener implements View.OnClickListener {

    final ComplainClickListener owner;
    final Dialog dialog;

    ComplainSubmitListener(ComplainClickListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        FinalHttp fh = new FinalHttp();
        AjaxParams param = RequestParamsFactory.createParams(owner.activity.mContext);
        param.put("sourceid", owner.activity.tId);
        param.put("did",
                owner.activity.uspf_telphone.getLogonBean().getDriverID());
        // Every reason view must carry a tag, since the content is read from it.
        param.put("content", v.getTag().toString());
        fh.post(owner.activity.urlComplain,
                param, new ComplainResultCallBack(this));
    }

}
