/*
 * Writes each edit of the actual-count field in LoadingGoodsEditAdapter rows into that OrderGoods'
 * sign number as raw text.
 */
package com.beldalin.ttsldriver.etms;

import com.beldalin.ttsldriver.etms.model.OrderGoods;

/** 实际件数 */
class CountTextWatcher extends OrderGoodsWatcher {

    CountTextWatcher(LoadingGoodsEditAdapter owner, OrderGoods order) {
        super(order);
    }

    @Override
    void write(String value) {
        order.setSignNumber(value);
    }
}
