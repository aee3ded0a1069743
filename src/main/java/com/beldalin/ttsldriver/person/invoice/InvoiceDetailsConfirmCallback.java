package com.beldalin.ttsldriver.person.invoice;

import com.beldalin.ttsldriver.dialog.OnCancelListener2;

class InvoiceDetailsConfirmCallback implements OnCancelListener2 {
    final InvoiceDetailsActivity activity;

    InvoiceDetailsConfirmCallback(InvoiceDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChosen() {
        activity.photoPicker.close();
    }
}
