/*
 * Click handler for CommonDialog's cancel button. It closes the dialog, then calls cancelCallback
 * if the field is non-null when the click happens.
 */
package com.beldalin.ttsldriver.etms.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
  final CommonDialog dialog;

  CancelClickListener(CommonDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
    if (dialog.cancelCallback != null) {
      dialog.cancelCallback.onCancel();
    }
  }

}
