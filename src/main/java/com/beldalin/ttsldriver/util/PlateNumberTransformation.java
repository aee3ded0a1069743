/*
 * Draws each lowercase letter in an input field as the uppercase letter at the same index of
 * UPPER, while the field's own text keeps the case as typed.
 */
package com.beldalin.ttsldriver.util;

import android.text.method.ReplacementTransformationMethod;

/**
 * 车牌输入框：小写字母按大写显示
 */
public class PlateNumberTransformation extends ReplacementTransformationMethod {
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
