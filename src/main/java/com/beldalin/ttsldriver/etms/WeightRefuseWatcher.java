package com.beldalin.ttsldriver.etms;

import com.beldalin.ttsldriver.etms.model.DispatchOrder;

/** 拒收重量 */
class WeightRefuseWatcher extends DispatchOrderWatcher {

    WeightRefuseWatcher(GoodsAdapter owner, DispatchOrder order) {
        super(order);
    }

    @Override
    void write(String value) {
        order.setEndTime(value);
    }
}
