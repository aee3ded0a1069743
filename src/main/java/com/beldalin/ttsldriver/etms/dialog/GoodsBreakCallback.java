package com.beldalin.ttsldriver.etms.dialog;

/**
 * Callback that ReasonDialog runs after its goods-break row is tapped.
 */
public interface GoodsBreakCallback {
  public void onGoodsBreak();
}
