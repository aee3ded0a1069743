package com.beldalin.ttsldriver.etms;

import com.beldalin.ttsldriver.etms.model.OrderGoods;

/** 异常原因（签收备注） */
class RemarkWatcher extends OrderGoodsWatcher {

    RemarkWatcher(GoodsAdapter owner, OrderGoods order) {
        super(order);
    }

    @Override
    void write(String value) {
        order.setSignRemark(value);
    }
}
