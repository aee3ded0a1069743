/*
 * Click handler for ReasonDialog's bag-break row. It closes the dialog first, then calls
 * bagBreakCallback, but only when one has been set.
 */
package com.beldalin.ttsldriver.etms.dialog;

import android.view.View;

class BagBreakClickListener implements View.OnClickListener {
  final ReasonDialog dialog;

  BagBreakClickListener(ReasonDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
    if (dialog.bagBreakCallback != null) {
      dialog.bagBreakCallback.onBagBreak();
    }
  }
}
