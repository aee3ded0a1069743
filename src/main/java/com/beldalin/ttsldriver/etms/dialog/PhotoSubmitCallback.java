package com.beldalin.ttsldriver.etms.dialog;

/**
 * Invoked by PhotoDialog once it has closed, when the tv_header text is tapped.
 */
public interface PhotoSubmitCallback {
  public void onSubmitClick();
}
