/*
 * A global layout listener that unregisters itself on its first callback, so it runs once after
 * the layout pass that follows the toggle click.
 */
package com.beldalin.ttsldriver.dialog;

import android.view.ViewTreeObserver;

class GlobalLayoutRemover implements ViewTreeObserver.OnGlobalLayoutListener {
    final CarLengthToggleListener owner;

    GlobalLayoutRemover(CarLengthToggleListener carLengthDialogOtherOnClickListener) {
        owner = carLengthDialogOtherOnClickListener;
    }

    @Override
    public void onGlobalLayout() {
        owner.owner.carLengthView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
