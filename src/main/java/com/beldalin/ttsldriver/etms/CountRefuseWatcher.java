/*
 * Writes each edit of a goods row's refused-count field into that OrderGoods' deny number as raw
 * text.
 */
package com.beldalin.ttsldriver.etms;

import com.beldalin.ttsldriver.etms.model.OrderGoods;

/** 拒收件数 */
class CountRefuseWatcher extends OrderGoodsWatcher {

    CountRefuseWatcher(GoodsAdapter owner, OrderGoods order) {
        super(order);
    }

    @Override
    void write(String value) {
        order.setDenyNumber(value);
    }
}
