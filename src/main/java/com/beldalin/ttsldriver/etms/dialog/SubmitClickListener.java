/*
 * Click handler for CommonDialog's submit button. It closes the dialog first, then calls
 * submitCallback, but only when one has been set.
 */
package com.beldalin.ttsldriver.etms.dialog;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
  final CommonDialog dialog;

  SubmitClickListener(CommonDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
    if (dialog.submitCallback != null) {
      dialog.submitCallback.onSubmit();
    }
  }

}
