package com.beldalin.ttsldriver.person.wallet;

import com.beldalin.ttsldriver.dialog.OnCancelListener2;

class ConfirmAction implements OnCancelListener2 {
    final ApplyGiftActivity activity;

    ConfirmAction(ApplyGiftActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onChosen() {
        activity.photoPickDialog.close();
    }
}
