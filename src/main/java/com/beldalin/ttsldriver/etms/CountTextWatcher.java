package com.beldalin.ttsldriver.etms;

import com.beldalin.ttsldriver.etms.model.DispatchOrder;

/** 实际件数 */
class CountTextWatcher extends DispatchOrderWatcher {

    CountTextWatcher(GoodsListAdapter2 owner, DispatchOrder order) {
        super(order);
    }

    @Override
    void write(String value) {
        order.setPhone(value);
    }
}
