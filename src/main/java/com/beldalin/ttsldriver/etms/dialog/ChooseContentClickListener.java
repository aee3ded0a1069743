/*
 * Click handler for ChooseDialog's content text view. It closes the dialog, then calls
 * contentCallback if the field is non-null at click time.
 */
package com.beldalin.ttsldriver.etms.dialog;

import android.view.View;

class ChooseContentClickListener implements View.OnClickListener {
  final ChooseDialog dialog;

  ChooseContentClickListener(ChooseDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
    if (dialog.contentCallback != null) {
      dialog.contentCallback.onContentClick();
    }
  }
}
