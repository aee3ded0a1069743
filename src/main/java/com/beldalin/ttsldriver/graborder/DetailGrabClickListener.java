/*
 * Handles the grab button on the detail screen, branching on actionType. "1" opens
 * GrabSureActivity for the order id from the activity's map and waits for its result. Any other
 * value opens a PriceDialog for a quote, whose submit is handled by GrabPriceSubmitListener.
 */
package com.beldalin.ttsldriver.graborder;

import android.content.Intent;
import android.view.View;

import com.beldalin.ttsldriver.dialog.PriceDialog;

class DetailGrabClickListener implements View.OnClickListener {

    final GrabOrderDetailActivity activity;
    final String actionType;

    DetailGrabClickListener(GrabOrderDetailActivity activity, String actionType) {
        this.activity = activity;
        this.actionType = actionType;
    }

    @Override
    public void onClick(View v) {
        if ("1".equals(actionType)) {               // 抢单
            Intent grabIntent = new Intent(activity, GrabSureActivity.class);
            grabIntent.putExtra("goodid", activity.map.get("id"));
            // Request code 3 identifies this result when it comes back to the activity.
            activity.startActivityForResult(grabIntent, 3);
        } else {
            // 弹出报价对话框
            String label = "", unit = "";
            // Values other than "2", "3" or "4" leave both label and unit empty.
            if ("2".equals(actionType)) {       // 总价
                label = "总价";
                unit = "元";
            } else if ("3".equals(actionType)) { // 按重量计费
                label = "单价";
                unit = "元/吨";
            } else if ("4".equals(actionType)) {
                label = "单价";
                unit = "元/方";
            }
            PriceDialog dialog = new PriceDialog(activity, label, unit);
            dialog.show();
            dialog.setSubmitCallback(new GrabPriceSubmitListener(this, dialog));
        }
    }
}
