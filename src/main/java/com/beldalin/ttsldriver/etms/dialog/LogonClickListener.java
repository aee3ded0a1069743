/*
 * Login button handler for UpdateAlertDialog. It closes the dialog and opens LogonActivity,
 * passing the dialog's phone field as a string extra under the key "userPhone".
 */
package com.beldalin.ttsldriver.etms.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.beldalin.ttsldriver.logon.LogonActivity;

class LogonClickListener implements View.OnClickListener {
  final UpdateAlertDialog dialog;

  LogonClickListener(UpdateAlertDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
    Intent intent = new Intent(dialog.activity, LogonActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString("userPhone", dialog.phone);
    intent.putExtras(bundle);
    dialog.activity.startActivity(intent);
    // Finishing the current activity removes it, so LogonActivity is left in its place.
    dialog.activity.finish();
  }
}
