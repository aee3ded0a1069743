package com.beldalin.ttsldriver.etms.dialog;

/**
 * Callback that ChooseDialog runs after its content view is tapped.
 */
public interface ContentClickCallback {
  public void onContentClick();
}
