package com.beldalin.ttsldriver.etms;

import com.beldalin.ttsldriver.etms.model.DispatchOrder;

/** 交货体积 */
class VolumeEditWatcher extends DispatchOrderWatcher {

    VolumeEditWatcher(GoodsAdapter owner, DispatchOrder order) {
        super(order);
    }

    @Override
    void write(String value) {
        order.setEndAddress(value);
    }
}
