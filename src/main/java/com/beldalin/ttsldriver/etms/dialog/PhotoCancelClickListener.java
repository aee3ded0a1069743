/*
 * Click handler for PhotoDialog's content text view. It closes the dialog, then calls
 * onCancleClick if cancelCallback is non-null at click time.
 */
package com.beldalin.ttsldriver.etms.dialog;

import android.view.View;

class PhotoCancelClickListener implements View.OnClickListener {
  final PhotoDialog dialog;

  PhotoCancelClickListener(PhotoDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
    if (dialog.cancelCallback != null) {
      dialog.cancelCallback.onCancleClick();
    }
  }

}
