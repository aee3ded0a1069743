package com.beldalin.ttsldriver.person.invoice;

import com.beldalin.ttsldriver.dialog.OnCancelListener2;

class ApplyInvoiceConfirmCallback implements OnCancelListener2 {
    final ApplyInvoiceActivity activity;

    ApplyInvoiceConfirmCallback(ApplyInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChosen() {
        activity.photoPicker.close();
    }
}
