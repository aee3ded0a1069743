/*
 * Builds a confirm dialog with a title, body text, an optional extra line, and submit and cancel
 * buttons. The constructor only stores the strings. show() inflates common_dialog, fills the views
 * from those fields and attaches SubmitClickListener and CancelClickListener. Each of those
 * listeners dismisses the dialog and then calls the matching callback if one is set. Flags such as
 * cancelHidden and extraVisible are read only inside show(), so they must be set before show() is
 * called.
 */
package com.beldalin.ttsldriver.etms.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;

public class CommonDialog {
  private Activity activity;
  private String title;
  private String contentText;
  private String submitText;
  private String cancelText;

  private Dialog dialog;

  /**
   * Passed to createDialog. Nothing in this class changes it from true, so the back key can close
   * the dialog without either callback running.
   */
  private Boolean cancelable = true;

  private Boolean cancelHidden = false;

  public CommonDialog(Activity activity, String title, String contentText, String submitText,
      String cancelText) {
    this.activity = activity;
    this.contentText = contentText;
    this.submitText = submitText;
    this.cancelText = cancelText;
    this.title = title;
  }

  /**
   * Takes effect only when called before show(), because show() checks cancelHidden once, while it
   * builds the views.
   */
  public void hideCancel() {
    cancelHidden = true;
  }

  private TextView contentView;
  private TextView extraView;
  private String extraText = "";
  private Boolean extraVisible = false;

  public void show() {
    if (activity != null) {
      View v = activity.getLayoutInflater().inflate(R.layout.common_dialog, null);
      dialog = DialogUtil.createDialog(activity, v, cancelable);
      dialog.show();

      DisplayMetrics metrics = new DisplayMetrics();
      activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
      final int w = metrics.widthPixels;
      final int h = metrics.heightPixels;
      int topMargin = h / 4 + 10;
      int bottomMargin = h / 8;
      // 80% of the screen width: 720 px gives 720*4/5 = 576.
      int width = w * 4 / 5;

      FrameLayout frameLayout = (FrameLayout) v.findViewById(R.id.framedialog);
      FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, -1);
      frameLayout.setLayoutParams(lp);

      TextView headView = v.findViewById(R.id.tv_header);
      headView.setText(title);

      contentView = (TextView) v.findViewById(R.id.tv_content);
      contentView.setText(contentText);

      extraView = (TextView) v.findViewById(R.id.tv_content_extra);
      // The extra line appears only when extraVisible is true. Otherwise it is GONE, so it takes
      // no layout space.
      if (extraVisible) {
        extraView.setVisibility(View.VISIBLE);
        extraView.setText(extraText);
      } else {
        extraView.setVisibility(View.GONE);
      }

      Button submitView = (Button) v.findViewById(R.id.btn_submit);
      submitView.setText(submitText);
      submitView.setOnClickListener(new SubmitClickListener(this));
      TextView dividerView = (TextView) v.findViewById(R.id.tv_divider);
      Button cancleView = (Button) v.findViewById(R.id.btn_cancle);
      // Hides both the divider and the cancel button, which leaves submit as the only button. The
      // cancel listener is still attached, but a GONE view cannot be clicked.
      if (cancelHidden) {
        dividerView.setVisibility(View.GONE);
        cancleView.setVisibility(View.GONE);
      }
      cancleView.setText(cancelText);
      cancleView.setOnClickListener(new CancelClickListener(this));
    }
  }

  /**
   * Does nothing if show() has not built a dialog yet.
   */
  public void dismiss() {
    if (dialog != null) {
      dialog.dismiss();
    }
  }

  SubmitCallback submitCallback;

  public void setSubmitCallback(SubmitCallback submitCallback) {
    this.submitCallback = submitCallback;
  }

  CancelCallback cancelCallback;

  public void setCancelCallback(CancelCallback cancelCallback) {
    this.cancelCallback = cancelCallback;
  }

}
