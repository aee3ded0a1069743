/*
 * Callback fired when the user picks the camera option.
 */
package com.beldalin.ttsldriver.dialog;

/**
 * 选择了拍照
 */
public interface OnCameraListener {
    void onChosen();
}
