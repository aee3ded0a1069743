package com.beldalin.ttsldriver.etms;

import com.beldalin.ttsldriver.etms.model.DispatchOrder;

/** 新增货物的名称 */
class GoodNameWatcher extends DispatchOrderWatcher {

    GoodNameWatcher(ZhuanghuoEditActivity owner, DispatchOrder order) {
        super(order);
    }

    @Override
    void write(String value) {
        order.setRemark(value);
    }
}
