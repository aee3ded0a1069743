package com.beldalin.ttsldriver.etms;

import com.beldalin.ttsldriver.etms.model.OrderGoods;

/** 拒收重量 */
class WeightRefuseWatcher extends OrderGoodsWatcher {

    WeightRefuseWatcher(GoodsAdapter owner, OrderGoods order) {
        super(order);
    }

    @Override
    void write(String value) {
        order.setDenyWeight(value);
    }
}
