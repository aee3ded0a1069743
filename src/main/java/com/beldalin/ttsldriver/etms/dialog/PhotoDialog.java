/*
 * Shows a two-option popup built from the choose_photo_dialog layout. show() inflates the layout,
 * opens it as a cancelable dialog and sets the frame width. It then wires the header text view to
 * the submit path and the content text view to the cancel path. Each listener dismisses the dialog
 * and then calls submitCallback or cancelCallback, whichever is set when the click happens.
 */
package com.beldalin.ttsldriver.etms.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;

public class PhotoDialog {
  private Activity activity;
  private Dialog dialog;

  public PhotoDialog(Activity activity) {
    this.activity = activity;
  }

  public void show() {
    if (activity != null) {
      View v = activity.getLayoutInflater().inflate(R.layout.choose_photo_dialog, null);
      // Cancelable is true, so the back key can close the dialog without either callback running.
      dialog = DialogUtil.createDialog(activity, v, true);
      dialog.show();

      DisplayMetrics metrics = new DisplayMetrics();
      activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
      final int w = metrics.widthPixels;
      final int h = metrics.heightPixels;
      int topMargin = h / 4 + 10;
      int bottomMargin = h / 8;
      // 80% of the screen width: 1080 px gives 1080*4/5 = 864.
      int width = w * 4 / 5 ;

      FrameLayout frameLayout = (FrameLayout) v.findViewById(R.id.framedialog);
      FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, -1);
      frameLayout.setLayoutParams(lp);

      // The header view acts as submit and the content view acts as cancel, as the variable names
      // show.
      TextView submitView = v.findViewById(R.id.tv_header);
      submitView.setOnClickListener(new PhotoSubmitClickListener(this));
      TextView cancleView = v.findViewById(R.id.tv_content);
      cancleView.setOnClickListener(new PhotoCancelClickListener(this));
    }
  }

  /**
   * Does nothing if show() never built a dialog.
   */
  public void dismiss() {
    if (dialog != null) {
      dialog.dismiss();
    }
  }

  PhotoSubmitCallback submitCallback;

  public void setSubmitCallback(PhotoSubmitCallback submitCallback) {
    this.submitCallback = submitCallback;
  }

  PhotoCancelCallback cancelCallback;

  public void setCancelCallback(PhotoCancelCallback cancelCallback) {
    this.cancelCallback = cancelCallback;
  }

}
