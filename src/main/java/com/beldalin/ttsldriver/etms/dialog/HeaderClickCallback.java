package com.beldalin.ttsldriver.etms.dialog;

/**
 * Callback that ChooseDialog runs after its header view is tapped.
 */
public interface HeaderClickCallback {
  public void onHeaderClick();
}
