/*
 * Builds the subtype lists for each kind of event from fixed Chinese names.
 */
package com.beldalin.ttsldriver.etms.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 上报事件的子类型字典
 */
public class Dictionaries {

    /** 货物问题 */
    public static List<DictItem> loadCargoExceptionTypes() {
        return load("货物破损", "货物丢失", "货物变质", "数量差异", "其他");
    }

    /** 查超类型 */
    public static List<DictItem> loadInspectionTypes() {
        return load("超载", "超长", "超宽", "超高", "其他");
    }

    /** 天气状态 */
    public static List<DictItem> loadWeatherTypes() {
        return load("大雨", "大雪", "大雾", "大风", "冰雹", "沙尘暴");
    }

    /** 交通管制类型 */
    public static List<DictItem> loadRoadEventTypes() {
        return load("封路", "限行", "限速", "绕行", "其他");
    }

    /** 事故、故障原因 */
    public static List<DictItem> loadAccidentTypes() {
        return load("交通事故", "发动机故障", "轮胎故障", "刹车故障", "电路故障", "其他");
    }

    /**
     * Each name is wrapped in a DictItem in argument order, so the lists keep the order written
     * above. A new list is built on every call, so a caller may change its copy without affecting
     * later callers.
     */
    private static List<DictItem> load(String... names) {
        List<DictItem> items = new ArrayList<DictItem>();
        for (String name : names) {
            items.add(new DictItem(name));
        }
        return items;
    }
}
