package com.beldalin.ttsldriver.etms;

import com.beldalin.ttsldriver.etms.model.DispatchOrder;

/** 交货重量 */
class WeightEditWatcher extends DispatchOrderWatcher {

    WeightEditWatcher(GoodsAdapter owner, DispatchOrder order) {
        super(order);
    }

    @Override
    void write(String value) {
        order.setVehicleNo(value);
    }
}
