/*
 * Holds the five views of one recycled cash-out row so CashOutAdapter can rebind them without
 * looking them up again.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.widget.Button;
import android.widget.TextView;

/**
 * 可提现金额查看holder
 */
class CashOutViewHolder {
    TextView orderNoView;  // 单号
    TextView lineView;  // 线路
    TextView timeView;  // 时间
    TextView moneyView;  // 金额
    Button submitButton;  // 提现按钮
    final CashOutAdapter adapter;
    
    CashOutViewHolder(CashOutAdapter adapter) {
        this.adapter = adapter;
    }
    
}
