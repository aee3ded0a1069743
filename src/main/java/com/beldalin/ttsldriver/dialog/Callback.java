/*
 * Callback whose onChosen takes no argument, for choices that carry no data.
 */
package com.beldalin.ttsldriver.dialog;

/**
 * 无参回调
 */
public interface Callback {
    void onChosen();
}
