package com.beldalin.ttsldriver.etms;

import com.beldalin.ttsldriver.etms.model.OrderGoods;

/** 破损体积 */
class VolumeBreakWatcher extends OrderGoodsWatcher {

    VolumeBreakWatcher(GoodsAdapter owner, OrderGoods order) {
        super(order);
    }

    @Override
    void write(String value) {
        order.setDamageVolume(value);
    }
}
