package com.beldalin.ttsldriver.etms.dialog;

/**
 * Callback that PhotoDialog runs after its content text view is tapped.
 */
public interface PhotoCancelCallback {
  public void onCancleClick();
}
