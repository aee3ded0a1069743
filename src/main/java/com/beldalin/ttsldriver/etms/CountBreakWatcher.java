package com.beldalin.ttsldriver.etms;

import com.beldalin.ttsldriver.etms.model.DispatchOrder;

/** 破损件数 */
class CountBreakWatcher extends DispatchOrderWatcher {

    CountBreakWatcher(GoodsAdapter owner, DispatchOrder order) {
        super(order);
    }

    @Override
    void write(String value) {
        order.setCreateTime(value);
    }
}
