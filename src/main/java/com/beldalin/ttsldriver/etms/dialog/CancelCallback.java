package com.beldalin.ttsldriver.etms.dialog;

/**
 * Callback that CommonDialog runs after its cancel button is tapped.
 */
public interface CancelCallback {
  public void onCancel();
}
