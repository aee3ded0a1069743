package com.beldalin.ttsldriver.etms;

import com.beldalin.ttsldriver.etms.model.DispatchOrder;

/** 交货件数 */
class CountEditWatcher extends DispatchOrderWatcher {

    CountEditWatcher(GoodsAdapter owner, DispatchOrder order) {
        super(order);
    }

    @Override
    void write(String value) {
        order.setPhone(value);
    }
}
