/*
 * Handles a tap on a row's submit image. For order type "1" it opens GrabSureActivity with the
 * order id. For any other type it opens a price dialog whose title and unit labels depend on the
 * type, and wires the dialog's submit button to a BidSubmitListener that posts the bid.
 */
package com.beldalin.ttsldriver.graborder;

import android.content.Intent;
import android.view.View;

import com.beldalin.ttsldriver.dialog.PriceDialog;

import java.util.Map;

class BidClickListener implements View.OnClickListener{

    final GrabOrderMainAdapter adapter;
    final String orderType;
    final Map order;

    /**
     * orderType is the row's offertp value and order is that row's field map; the adapter supplies
     * both on every bind.
     */
    BidClickListener(GrabOrderMainAdapter adapter, String orderType, Map order){
        this.adapter = adapter;
        this.orderType = orderType;
        this.order = order;
    }

    @Override
    public void onClick(View v) {

        if ("1".equals(orderType)) {// 抢
            Intent intent = new Intent(adapter.mainActivity, GrabSureActivity.class);
            intent.putExtra("goodid", (String) order.get("id"));
            adapter.mainActivity.startActivityForResult(intent, 3);
        } else {// 报
            // A type other than "2", "3" or "4", including null, leaves both labels empty.
            String title = "";
            String subTitle = "";
            if ("2".equals(orderType)) {// 总价
                title = "总价";
                subTitle = "元";
            } else if ("3".equals(orderType)) {// 单价
                title = "单价";
                subTitle = "元/吨";
            } else if ("4".equals(orderType)) {
                title = "单价";
                subTitle = "元/方";
            }

            PriceDialog dlg = new PriceDialog(adapter.mainActivity, title, subTitle);
            dlg.show();
            dlg.setSubmitCallback(new BidSubmitListener(this, dlg));
        }

    }
}
