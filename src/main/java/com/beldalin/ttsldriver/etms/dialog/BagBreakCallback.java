/*
 * Callback that ReasonDialog runs after its bag-break row is tapped.
 */
package com.beldalin.ttsldriver.etms.dialog;

public interface BagBreakCallback {
  public void onBagBreak();
}
