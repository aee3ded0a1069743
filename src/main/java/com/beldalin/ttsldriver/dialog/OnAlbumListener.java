/*
 * Callback fired when the user picks the album option.
 */
package com.beldalin.ttsldriver.dialog;

/**
 * 选择了相册
 */
public interface OnAlbumListener {
    void onChosen();
}
