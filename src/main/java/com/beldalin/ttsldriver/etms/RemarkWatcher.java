package com.beldalin.ttsldriver.etms;

import com.beldalin.ttsldriver.etms.model.DispatchOrder;

/** 异常原因（签收备注） */
class RemarkWatcher extends DispatchOrderWatcher {

    RemarkWatcher(GoodsAdapter owner, DispatchOrder order) {
        super(order);
    }

    @Override
    void write(String value) {
        order.setExtra(value);
    }
}
