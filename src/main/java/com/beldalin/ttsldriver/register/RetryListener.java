package com.beldalin.ttsldriver.register;

import com.beldalin.ttsldriver.dialog.OnCancelListener2;

class RetryListener implements OnCancelListener2 {
    final AuthenticActivity activity;

    RetryListener(AuthenticActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChosen() {
        this.activity.photoSelectDialog.close();
    }
}
