package com.beldalin.ttsldriver.etms.dialog;

/**
 * Callback that CommonDialog runs after its submit button is tapped.
 */
public interface SubmitCallback {
  public void onSubmit();
}
