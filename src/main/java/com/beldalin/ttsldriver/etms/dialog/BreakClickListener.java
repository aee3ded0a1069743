/*
 * Click handler for ReasonDialog's break row. It closes the dialog first, then calls
 * breakCallback, but only when one has been set.
 */
package com.beldalin.ttsldriver.etms.dialog;

import android.view.View;

class BreakClickListener implements View.OnClickListener {
  final ReasonDialog dialog;

  BreakClickListener(ReasonDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
    if (dialog.breakCallback != null) {
      dialog.breakCallback.onBreak();
    }
  }
}
