package com.beldalin.ttsldriver.dialog;

/**
 * 选择了拍照
 */
public interface OnCameraListener2 {
    void onChosen();
}
