/*
 * Writes each edit of a goods row's damaged-count field into that OrderGoods' damage number as raw
 * text.
 */
package com.beldalin.ttsldriver.etms;

import com.beldalin.ttsldriver.etms.model.OrderGoods;

/** 破损件数 */
class CountBreakWatcher extends OrderGoodsWatcher {

    CountBreakWatcher(GoodsAdapter owner, OrderGoods order) {
        super(order);
    }

    @Override
    void write(String value) {
        order.setDamageNumber(value);
    }
}
