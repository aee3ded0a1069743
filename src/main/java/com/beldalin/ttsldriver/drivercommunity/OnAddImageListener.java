/*
 * Callback the image grid invokes when a blank cell is clicked.
 */
package com.beldalin.ttsldriver.drivercommunity;

public interface OnAddImageListener {
    public void onAddClick();
}
