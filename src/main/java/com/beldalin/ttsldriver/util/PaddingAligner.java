/*
 * One-shot layout listener used by AppHelper.alignPaddingToWidth. On the first global layout it
 * unregisters itself, then sets target's left padding to source's width and its other padding to
 * zero.
 */
package com.beldalin.ttsldriver.util;

import android.view.View;
import android.view.ViewTreeObserver;

final class PaddingAligner implements ViewTreeObserver.OnGlobalLayoutListener {
    final View source;
    final View target;

    PaddingAligner(View source, View target) {
        this.source = source;
        this.target = target;
    }

    @Override
    public void onGlobalLayout() {
        source.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        target.setPadding(source.getWidth(), 0, 0, 0);
    }
}
