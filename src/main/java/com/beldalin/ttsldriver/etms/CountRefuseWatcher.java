package com.beldalin.ttsldriver.etms;

import com.beldalin.ttsldriver.etms.model.DispatchOrder;

/** 拒收件数 */
class CountRefuseWatcher extends DispatchOrderWatcher {

    CountRefuseWatcher(GoodsAdapter owner, DispatchOrder order) {
        super(order);
    }

    @Override
    void write(String value) {
        order.setNote(value);
    }
}
