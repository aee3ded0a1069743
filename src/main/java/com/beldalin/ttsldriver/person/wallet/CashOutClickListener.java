/*
 * Withdraw click handler for one cash-out row: it opens ChooseBankCardActivity from the adapter's
 * screen and passes the row's amount as pckAmt and its transaction number as TransNo, both as the
 * strings taken from the record.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.content.Intent;
import android.view.View;

/**
 * 可提现金额选择事件
 */
class CashOutClickListener implements View.OnClickListener {
    final CashOutAdapter adapter;
    final String amount;
    final String transNo;
    
    CashOutClickListener(CashOutAdapter adapter, String amount, String transNo) {
        this.adapter = adapter;
        this.amount = amount;
        this.transNo = transNo;
    }

    @Override
    public void onClick(View v) {
        // 应付金额、交易编号
        Intent intent = new Intent(adapter.activity, ChooseBankCardActivity.class);
        intent.putExtra("pckAmt", amount);
        intent.putExtra("TransNo", transNo);
        adapter.activity.startActivity(intent);
    }

}
