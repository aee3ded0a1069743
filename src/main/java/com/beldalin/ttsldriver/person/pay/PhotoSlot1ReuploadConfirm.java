/*
 * Runs when the re-upload confirmation is accepted, and does what an unconfirmed click does: sets
 * selectedIndex to 1 and shows photoDialog.
 */
package com.beldalin.ttsldriver.person.pay;

import com.beldalin.ttsldriver.dialog.SubmitCallback;

class PhotoSlot1ReuploadConfirm implements SubmitCallback {
    final PhotoSlot1ReuploadClick owner;

    PhotoSlot1ReuploadConfirm(PhotoSlot1ReuploadClick owner) {
        this.owner = owner;
    }

    @Override
    public void onSubmitClick() {
        owner.activity.selectedIndex = 1;
        owner.activity.photoDialog.show();
    }
}
