package com.beldalin.ttsldriver.etms;

import com.beldalin.ttsldriver.etms.model.OrderGoods;

/** 实际体积 */
class VolumeTextWatcher extends OrderGoodsWatcher {

    VolumeTextWatcher(LoadingGoodsEditAdapter owner, OrderGoods order) {
        super(order);
    }

    @Override
    void write(String value) {
        order.setSignVolume(value);
    }
}
