package com.beldalin.ttsldriver.etms.dialog;

import android.view.View;

class ChooseHeaderClickListener implements View.OnClickListener {
  final ChooseDialog dialog;

  ChooseHeaderClickListener(ChooseDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    // Dismisses first, then notifies. With no callback set, the tap only closes the dialog.
    dialog.dismiss();
    if (dialog.headerCallback != null) {
      dialog.headerCallback.onHeaderClick();
    }
  }
}
