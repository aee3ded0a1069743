package com.beldalin.ttsldriver.etms;

import com.beldalin.ttsldriver.etms.model.DispatchOrder;

/** 实际体积 */
class VolumeTextWatcher extends DispatchOrderWatcher {

    VolumeTextWatcher(GoodsListAdapter2 owner, DispatchOrder order) {
        super(order);
    }

    @Override
    void write(String value) {
        order.setEndAddress(value);
    }
}
