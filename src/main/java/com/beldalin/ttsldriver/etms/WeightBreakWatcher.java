package com.beldalin.ttsldriver.etms;

import com.beldalin.ttsldriver.etms.model.OrderGoods;

/** 破损重量 */
class WeightBreakWatcher extends OrderGoodsWatcher {

    WeightBreakWatcher(GoodsAdapter owner, OrderGoods order) {
        super(order);
    }

    @Override
    void write(String value) {
        order.setDamageWeight(value);
    }
}
