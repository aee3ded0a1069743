package com.beldalin.ttsldriver.etms;

import com.beldalin.ttsldriver.etms.model.DispatchOrder;

/** 拒收体积 */
class VolumeRefuseWatcher extends DispatchOrderWatcher {

    VolumeRefuseWatcher(GoodsAdapter owner, DispatchOrder order) {
        super(order);
    }

    @Override
    void write(String value) {
        order.setCargoWeight(value);
    }
}
