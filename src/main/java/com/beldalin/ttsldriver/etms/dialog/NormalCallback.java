package com.beldalin.ttsldriver.etms.dialog;

/**
 * Callback that ReasonDialog runs after its normal row is tapped.
 */
public interface NormalCallback {
  public void onNormal();
}
