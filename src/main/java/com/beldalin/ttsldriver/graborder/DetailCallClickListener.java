/*
 * Click handler on the order detail screen that reads the contact name and phone from the
 * activity's map. If a phone is present, it opens a confirmation dialog whose two buttons are
 * wired to CallConfirmSubmitListener and CallConfirmCancelListener.
 */
package com.beldalin.ttsldriver.graborder;

import android.view.View;

import com.beldalin.ttsldriver.dialog.MessageDialog;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

class DetailCallClickListener implements View.OnClickListener {

    final GrabOrderDetailActivity activity;

    DetailCallClickListener(GrabOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final String lp = activity.map.get("lp");
        String ln = activity.map.get("ln");
        // A blank phone stops here with a toast, so no dialog is shown.
        if (StringUtils.isBlank(lp)) {
            ToastUtils.show("电话号码为空");
            return;
        }
        String tp = activity.map.get("tp");
        if (StringUtils.isBlank(ln)) {//联系人为空
            ln = "联系电话";
        }

        // For example, a blank ln and lp "555" give the fallback label, then ":555".
        String msg = ln + ":" + lp;

        final MessageDialog dialog = new MessageDialog(activity, "拨打电话", msg, "拨打", "取消");
        dialog.setSubmitCallback(new CallConfirmSubmitListener(this, dialog, lp));
        dialog.setCancelCallback(new CallConfirmCancelListener(this, dialog));
        dialog.show();
    }
}
