/*
 * Click handler for ReasonDialog's goods-break row. It closes the dialog, then calls
 * goodsBreakCallback if the field is non-null at click time.
 */
package com.beldalin.ttsldriver.etms.dialog;

import android.view.View;

class GoodsBreakClickListener implements View.OnClickListener {
  final ReasonDialog dialog;

  GoodsBreakClickListener(ReasonDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
    if (dialog.goodsBreakCallback != null) {
      dialog.goodsBreakCallback.onGoodsBreak();
    }
  }
}
