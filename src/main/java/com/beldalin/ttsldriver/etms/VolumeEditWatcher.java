package com.beldalin.ttsldriver.etms;

import com.beldalin.ttsldriver.etms.model.OrderGoods;

/** 交货体积 */
class VolumeEditWatcher extends OrderGoodsWatcher {

    VolumeEditWatcher(GoodsAdapter owner, OrderGoods order) {
        super(order);
    }

    @Override
    void write(String value) {
        order.setSignVolume(value);
    }
}
