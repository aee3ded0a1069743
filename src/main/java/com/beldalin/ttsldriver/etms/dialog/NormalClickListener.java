/*
 * Click handler for ReasonDialog's normal row. It closes the dialog first, then calls
 * normalCallback, but only when one has been set.
 */
package com.beldalin.ttsldriver.etms.dialog;

import android.view.View;

class NormalClickListener implements View.OnClickListener {
  final ReasonDialog dialog;

  NormalClickListener(ReasonDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
    if (dialog.normalCallback != null) {
      dialog.normalCallback.onNormal();
    }
  }
}
