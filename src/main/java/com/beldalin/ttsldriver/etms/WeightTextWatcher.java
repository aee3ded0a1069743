package com.beldalin.ttsldriver.etms;

import com.beldalin.ttsldriver.etms.model.DispatchOrder;

/** 实际重量 */
class WeightTextWatcher extends DispatchOrderWatcher {

    WeightTextWatcher(GoodsListAdapter2 owner, DispatchOrder order) {
        super(order);
    }

    @Override
    void write(String value) {
        order.setVehicleNo(value);
    }
}
