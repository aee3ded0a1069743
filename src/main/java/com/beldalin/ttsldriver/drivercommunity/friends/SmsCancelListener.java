/*
 * Cancel action for the SMS-sent dialog built in SmsResultReceiver; pressing cancel only dismisses
 * that dialog, and the invite request has already been issued by then.
 */
package com.beldalin.ttsldriver.drivercommunity.friends;

import com.beldalin.ttsldriver.dialog.CancelCallback;
import com.beldalin.ttsldriver.dialog.MessageDialog;

class SmsCancelListener implements CancelCallback {
  final SmsResultReceiver receiver;
  final MessageDialog dialog;

  SmsCancelListener(SmsResultReceiver receiver,
      MessageDialog dialog) {
    this.receiver = receiver;
    this.dialog = dialog;
  }

  @Override
  public void onCancleClick() {
    dialog.dismiss();
  }
}
