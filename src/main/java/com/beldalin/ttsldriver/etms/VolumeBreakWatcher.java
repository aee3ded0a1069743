package com.beldalin.ttsldriver.etms;

import com.beldalin.ttsldriver.etms.model.DispatchOrder;

/** 破损体积 */
class VolumeBreakWatcher extends DispatchOrderWatcher {

    VolumeBreakWatcher(GoodsAdapter owner, DispatchOrder order) {
        super(order);
    }

    @Override
    void write(String value) {
        order.setCargoName(value);
    }
}
