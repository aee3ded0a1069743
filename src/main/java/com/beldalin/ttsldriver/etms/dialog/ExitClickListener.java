/*
 * Exit button handler for UpdateAlertDialog. It closes the dialog, then passes the dialog's
 * activity to LogoutHelper.logout.
 */
package com.beldalin.ttsldriver.etms.dialog;

import android.view.View;

import com.beldalin.ttsldriver.util.LogoutHelper;

class ExitClickListener implements View.OnClickListener {
  final UpdateAlertDialog dialog;

  ExitClickListener(UpdateAlertDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
    LogoutHelper.logout(dialog.activity);
  }
}
