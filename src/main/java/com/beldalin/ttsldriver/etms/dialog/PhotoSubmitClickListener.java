package com.beldalin.ttsldriver.etms.dialog;

import android.view.View;

class PhotoSubmitClickListener implements View.OnClickListener {
  final PhotoDialog dialog;

  PhotoSubmitClickListener(PhotoDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    // Dismisses first, then notifies. With no callback set, the tap only closes the dialog.
    dialog.dismiss();
    if (dialog.submitCallback != null) {
      dialog.submitCallback.onSubmitClick();
    }
  }

}
