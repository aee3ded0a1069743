/*
 * Shows a two-choice popup in which the header and content text views each act as a button. show()
 * inflates choose_dialog, opens it as a cancelable dialog, sets the frame width and attaches
 * listeners that hold this object. Those listeners call dismiss() and then read headerCallback or
 * contentCallback when the click happens, so the setters work whether they are called before or
 * after show().
 */
package com.beldalin.ttsldriver.etms.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;

public class ChooseDialog {

  public ChooseDialog(Activity activity) {
    this.activity = activity;
  }

  private Activity activity;
  private Dialog dialog;

  public void show() {
    if (activity != null) {
      View v = activity.getLayoutInflater().inflate(R.layout.choose_dialog, null);
      // Cancelable is true, so the back key can close the dialog without either callback running.
      dialog = DialogUtil.createDialog(activity, v, true);
      dialog.show();

      DisplayMetrics metrics = new DisplayMetrics();
      activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
      final int w = metrics.widthPixels;
      final int h = metrics.heightPixels;
      int topMargin = h / 4 + 10;
      int bottomMargin = h / 8;
      // The dialog is 80% of the screen width, and the multiply is done before the divide: 1080 px
      // gives 1080*4/5 = 864.
      int width = w * 4 / 5 ;

      FrameLayout frameLayout = (FrameLayout) v.findViewById(R.id.framedialog);
      // -1 is MATCH_PARENT, so the height follows the parent.
      FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, -1);
      frameLayout.setLayoutParams(lp);

      TextView selectHeaderView = v.findViewById(R.id.tv_header);
      selectHeaderView.setOnClickListener(new ChooseHeaderClickListener(this));
      TextView selectContentView = v.findViewById(R.id.tv_content);
      selectContentView.setOnClickListener(new ChooseContentClickListener(this));
    }
  }

  /**
   * Does nothing if show() never built a dialog, for example when activity was null.
   */
  public void dismiss() {
    if (dialog != null) {
      dialog.dismiss();
    }
  }

  HeaderClickCallback headerCallback;

  public void setHeaderCallback(HeaderClickCallback headerCallback) {
    this.headerCallback = headerCallback;
  }

  ContentClickCallback contentCallback;

  public void setContentCallback(ContentClickCallback contentCallback) {
    this.contentCallback = contentCallback;
  }
}
