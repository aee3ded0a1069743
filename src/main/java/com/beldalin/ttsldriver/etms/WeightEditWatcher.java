package com.beldalin.ttsldriver.etms;

import com.beldalin.ttsldriver.etms.model.OrderGoods;

/** 交货重量 */
class WeightEditWatcher extends OrderGoodsWatcher {

    WeightEditWatcher(GoodsAdapter owner, OrderGoods order) {
        super(order);
    }

    @Override
    void write(String value) {
        order.setSignWeight(value);
    }
}
