package com.beldalin.ttsldriver.etms;

import com.beldalin.ttsldriver.etms.model.OrderGoods;

/** 新增货物的实际体积 */
class RealVolumeWatcher extends OrderGoodsWatcher {

    RealVolumeWatcher(ZhuanghuoEditActivity owner, OrderGoods order) {
        super(order);
    }

    @Override
    void write(String value) {
        order.setSignVolume(value);
    }
}
