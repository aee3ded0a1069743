/*
 * Callback fired when the user picks the cancel option.
 */
package com.beldalin.ttsldriver.dialog;

/**
 * 选择了取消
 */
public interface OnCancelListener {
    void onChosen();
}
