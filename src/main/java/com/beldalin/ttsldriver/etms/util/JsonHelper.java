/*
 * Reads fields from JSON objects, with a caller-given default.
 */
package com.beldalin.ttsldriver.etms.util;

import org.json.JSONObject;

/**
 * 读取接口返回的 JSON 字段
 */
public class JsonHelper {

    /** 取整数字段：没有该字段或不是数字时返回默认值 */
    public static int getInt(JSONObject json, String key, int defValue) {
        // A null object also yields the default instead of throwing.
        return json == null ? defValue : json.optInt(key, defValue);
    }
}
