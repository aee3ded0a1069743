/*
 * Shows a chooser with four LinearLayout rows for the break, bag break, goods break and normal
 * outcomes. show() inflates choose_reason_dialog, opens it using the cancelable flag, sets the
 * root to 80% of the screen width and attaches one listener to each row. Each listener dismisses
 * the dialog and then calls its own callback field only if that field is non-null. Any subset of
 * callbacks may therefore be registered, and a tap on a row without a callback just closes the
 * dialog.
 */
package com.beldalin.ttsldriver.etms.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.beldalin.ttsldriver.R;

public class ReasonDialog {

  private Activity activity;
  private Dialog dialog;
  private LinearLayout breakLay;
  private LinearLayout bagBreakLay;
  private LinearLayout goodsBreakLay;
  private LinearLayout normalLay;
  /**
   * Nothing in this class changes it from true, so the back key can close the dialog without any
   * row callback running.
   */
  private Boolean cancelable = true;

  public ReasonDialog(Activity activity) {
    this.activity = activity;
  }

  public void show() {
    // With a null activity nothing is shown and dialog stays null, so dismiss() does nothing.
    if (activity != null) {
      View v = activity.getLayoutInflater().inflate(R.layout.choose_reason_dialog, null);
      dialog = DialogUtil.createDialog(activity, v, cancelable);
      dialog.show();

      DisplayMetrics metrics = new DisplayMetrics();
      activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
      final int w = metrics.widthPixels;
      // Example: 1440 px wide gives 1440*4/5 = 1152 px.
      int width = w * 4 / 5;

      LinearLayout frameLayout = (LinearLayout) v.findViewById(R.id.finish_dialog_lay);
      FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, -1);
      // -1 is MATCH_PARENT, so the height follows the parent.
      frameLayout.setLayoutParams(lp);

      breakLay = (LinearLayout) v.findViewById(R.id.break_lay);
      bagBreakLay = (LinearLayout) v.findViewById(R.id.bag_break_lay);
      goodsBreakLay = (LinearLayout) v.findViewById(R.id.goods_break_lay);
      normalLay = (LinearLayout) v.findViewById(R.id.normal_lay);
      breakLay.setOnClickListener(new BreakClickListener(this));
      bagBreakLay.setOnClickListener(new BagBreakClickListener(this));
      goodsBreakLay.setOnClickListener(new GoodsBreakClickListener(this));
      normalLay.setOnClickListener(new NormalClickListener(this));
    }
  }

  public void dismiss() {
    if (dialog != null) {
      dialog.dismiss();
    }
  }

  /**
   * The listeners read these callback fields at click time, so each setter may be called before or
   * after show().
   */
  BreakCallback breakCallback;

  public void setBreakCallback(BreakCallback breakCallback) {
    this.breakCallback = breakCallback;
  }

  BagBreakCallback bagBreakCallback;

  public void setBagBreakCallback(BagBreakCallback bagBreakCallback) {
    this.bagBreakCallback = bagBreakCallback;
  }

  GoodsBreakCallback goodsBreakCallback;

  public void setGoodsBreakCallback(GoodsBreakCallback goodsBreakCallback) {
    this.goodsBreakCallback = goodsBreakCallback;
  }

  NormalCallback normalCallback;

  public void setNormalCallback(NormalCallback normalCallback) {
    this.normalCallback = normalCallback;
  }
}
