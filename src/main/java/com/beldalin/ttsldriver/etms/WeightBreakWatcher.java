package com.beldalin.ttsldriver.etms;

import com.beldalin.ttsldriver.etms.model.DispatchOrder;

/** 破损重量 */
class WeightBreakWatcher extends DispatchOrderWatcher {

    WeightBreakWatcher(GoodsAdapter owner, DispatchOrder order) {
        super(order);
    }

    @Override
    void write(String value) {
        order.setStartTime(value);
    }
}
