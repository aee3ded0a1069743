/*
 * Wraps a single name string and returns it unchanged from toString.
 */
package com.beldalin.ttsldriver.etms.model;

/**
 * 事件子类型字典的一项：toString() 既是下拉列表的显示，也是上报的值
 */
public class DictItem {
    private final String name;

    public DictItem(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
