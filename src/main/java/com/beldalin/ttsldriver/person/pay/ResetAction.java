/*
 * Cancel choice in the photo dialog: it only dismisses photoDialog and leaves selectedIndex and
 * other activity state as they are.
 */
package com.beldalin.ttsldriver.person.pay;

import com.beldalin.ttsldriver.dialog.OnCancelListener;

class ResetAction implements OnCancelListener {
    final CompleteInfoActivity activity;

    ResetAction(CompleteInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChosen() {
        activity.photoDialog.dismiss();
    }
}
