/*
 * Runnable posted by AppHelper.disableClickBriefly; when it runs, it makes the stored view
 * clickable again.
 */
package com.beldalin.ttsldriver.util;

import android.view.View;

final class ClickEnabler implements Runnable {
    final View view;

    ClickEnabler(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setClickable(true);
    }

}
