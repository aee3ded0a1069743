/*
 * Checks whether a location text holds real content.
 */
package com.beldalin.ttsldriver.etms.util;

/**
 * 位置描述文字的判断
 */
public class PositionTextUtil {

    /** 有内容的位置描述（非空、非 "null"） */
    public static boolean isValid(String text) {
        // Trimming first means "  null " is rejected as well.
        return text != null && text.trim().length() > 0 && !"null".equals(text.trim());
    }
}
