/*
 * Callback that receives the index of the page the user switched to; TabChangeListener implements
 * it.
 */
package com.beldalin.ttsldriver.newdriverbang;

public interface OnPageSelectedListener {
	
	void onPageSelected(int index);
	
}
