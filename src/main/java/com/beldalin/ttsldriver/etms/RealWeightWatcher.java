package com.beldalin.ttsldriver.etms;

import com.beldalin.ttsldriver.etms.model.OrderGoods;

/** 新增货物的实际重量 */
class RealWeightWatcher extends OrderGoodsWatcher {

    RealWeightWatcher(ZhuanghuoEditActivity owner, OrderGoods order) {
        super(order);
    }

    @Override
    void write(String value) {
        order.setSignWeight(value);
    }
}
