package com.beldalin.ttsldriver.etms;

import com.beldalin.ttsldriver.etms.model.OrderGoods;

/** 新增货物的实际件数 */
class RealCountWatcher extends OrderGoodsWatcher {

    RealCountWatcher(ZhuanghuoEditActivity owner, OrderGoods order) {
        super(order);
    }

    @Override
    void write(String value) {
        order.setSignNumber(value);
    }
}
