package com.beldalin.ttsldriver.etms;

import com.beldalin.ttsldriver.etms.model.DispatchOrder;

/** 新增货物的实际体积 */
class RealVolumeWatcher extends DispatchOrderWatcher {

    RealVolumeWatcher(ZhuanghuoEditActivity owner, DispatchOrder order) {
        super(order);
    }

    @Override
    void write(String value) {
        order.setEndAddress(value);
    }
}
