/*
 * Writes each edit of a goods row's delivered-count field into that OrderGoods' sign number as raw
 * text.
 */
package com.beldalin.ttsldriver.etms;

import com.beldalin.ttsldriver.etms.model.OrderGoods;

/** 交货件数 */
class CountEditWatcher extends OrderGoodsWatcher {

    CountEditWatcher(GoodsAdapter owner, OrderGoods order) {
        super(order);
    }

    @Override
    void write(String value) {
        order.setSignNumber(value);
    }
}
