package com.beldalin.ttsldriver.etms;

import com.beldalin.ttsldriver.etms.model.OrderGoods;

/** 拒收体积 */
class VolumeRefuseWatcher extends OrderGoodsWatcher {

    VolumeRefuseWatcher(GoodsAdapter owner, OrderGoods order) {
        super(order);
    }

    @Override
    void write(String value) {
        order.setDenyVolume(value);
    }
}
