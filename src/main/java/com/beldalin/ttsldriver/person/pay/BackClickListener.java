/*
 * Finishes CompleteInfoActivity when the view is clicked, closing the page.
 */
package com.beldalin.ttsldriver.person.pay;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final CompleteInfoActivity activity;

    BackClickListener(CompleteInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
