package com.beldalin.ttsldriver.dictionaries;

/**
 * 城市选择相关的请求码
 */
public class RequestCode {
    // ProvinceSelectActivity -> CitySelectActivity，结果在 onActivityResult 中按 1 处理
    public static final int REQ_CITYLIST = 1;
}
