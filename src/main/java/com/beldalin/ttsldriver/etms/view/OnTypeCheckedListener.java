/*
 * Callback that MyRadioGroup calls with itself and the id of the newly checked button.
 */
package com.beldalin.ttsldriver.etms.view;

/**
 * MyRadioGroup 选中项改变的监听
 */
public interface OnTypeCheckedListener {

    void onCheckedChanged(MyRadioGroup group, int checkedId);
}
