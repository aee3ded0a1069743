/*
 * Callback that receives the text the user entered.
 */
package com.beldalin.ttsldriver.dialog;

/**
 * 输入了文字
 */
public interface StringCallback {
    void onChosen(String text);
}
