/*
 * Shows a cancelable alert with login and exit buttons. LogonClickListener and ExitClickListener
 * are attached to those buttons, and each reads the package-visible activity field, and the login
 * one also reads phone, after dismissing the dialog.
 */
package com.beldalin.ttsldriver.etms.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.beldalin.ttsldriver.R;

public class UpdateAlertDialog {

  private Dialog dialog;
  /**
   * Package-visible so the listeners can start and finish activities from it or pass it to
   * LogoutHelper.
   */
  Activity activity;
  String phone;

  public UpdateAlertDialog(Activity activity, String phone) {
    this.activity = activity;
    this.phone = phone;
  }

  public View show() {
    // There is no null check on activity here, unlike the other dialogs, so activity must be
    // non-null before show() is called.
    View alertView = activity.getLayoutInflater().inflate(R.layout.update_alert_dialog, null);
    dialog = DialogUtil.createDialog(activity, alertView, true);
    dialog.show();

    Button loginBtn = (Button) alertView.findViewById(R.id.bt_login);
    loginBtn.setOnClickListener(new LogonClickListener(this));

    Button exitBtn = (Button) alertView.findViewById(R.id.bt_exit);
    exitBtn.setOnClickListener(new ExitClickListener(this));
    // Returns the inflated view so callers can reach other widgets inside it.
    return alertView;
  }

  public void dismiss() {
    if (dialog != null) {
      dialog.dismiss();
    }
  }
}
