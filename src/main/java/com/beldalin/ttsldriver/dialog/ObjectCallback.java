/*
 * Callback that receives the chosen item as an Object, which the listener must cast to the type it
 * expects.
 */
package com.beldalin.ttsldriver.dialog;

/**
 * 选中了一项
 */
public interface ObjectCallback {
    void onChosen(Object item);
}
