/*
 * Creates a Dialog with the dialogCommon style, applies the caller's cancelable flag and sets the
 * given view as its content with MATCH_PARENT width and height. The dialog is not shown here, so
 * the caller must still call show().
 */
package com.beldalin.ttsldriver.etms.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.beldalin.ttsldriver.R;

public class DialogUtil {
  public static Dialog createDialog(Context context, View layout, boolean cancelable) {
    Dialog progressDialog = new Dialog(context, R.style.dialogCommon);
    progressDialog.setCancelable(cancelable);
    progressDialog.setContentView(layout,
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT));
    return progressDialog;
  }
}
