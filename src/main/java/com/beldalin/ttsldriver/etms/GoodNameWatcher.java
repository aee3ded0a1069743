package com.beldalin.ttsldriver.etms;

import com.beldalin.ttsldriver.etms.model.OrderGoods;

/** 新增货物的名称 */
class GoodNameWatcher extends OrderGoodsWatcher {

    /**
     * The owner argument is not kept; typing writes straight into this row's good name.
     */
    GoodNameWatcher(ZhuanghuoEditActivity owner, OrderGoods order) {
        super(order);
    }

    @Override
    void write(String value) {
        order.setGoodName(value);
    }
}
