/*
 * Callback interface that reports a selected position as an int index.
 */
package com.beldalin.ttsldriver.etms.chooseimageview;

public interface IndexSelectListener {
	void onIndexSelected(int index);
}
