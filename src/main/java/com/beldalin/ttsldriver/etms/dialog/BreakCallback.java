package com.beldalin.ttsldriver.etms.dialog;

/**
 * Callback that ReasonDialog runs after its break row is tapped.
 */
public interface BreakCallback {
  public void onBreak();
}
