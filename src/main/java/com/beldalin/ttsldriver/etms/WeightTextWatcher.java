package com.beldalin.ttsldriver.etms;

import com.beldalin.ttsldriver.etms.model.OrderGoods;

/** 实际重量 */
class WeightTextWatcher extends OrderGoodsWatcher {

    WeightTextWatcher(LoadingGoodsEditAdapter owner, OrderGoods order) {
        super(order);
    }

    @Override
    void write(String value) {
        order.setSignWeight(value);
    }
}
