/*
 * Base TextWatcher that copies a field's full text into one OrderGoods after every change.
 * Subclasses only choose the setter by implementing write.
 */
package com.beldalin.ttsldriver.etms;

import android.text.Editable;
import android.text.TextWatcher;

import com.beldalin.ttsldriver.etms.model.OrderGoods;

/**
 * 货物输入框的监听：输入后把内容写入该行货物
 */
abstract class OrderGoodsWatcher implements TextWatcher {
    /**
     * The row the watcher was created for; it keeps writing to this object for as long as it stays
     * attached to a field.
     */
    final OrderGoods order;

    OrderGoodsWatcher(OrderGoods order) {
        this.order = order;
    }

    /** 写入货物的对应字段 */
    abstract void write(String value);

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Writes the whole current text without parsing it, so an emptied field stores "".
        write(s.toString());
    }
}
