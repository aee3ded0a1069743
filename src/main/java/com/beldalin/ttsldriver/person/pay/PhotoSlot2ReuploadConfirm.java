/*
 * Runs when the re-upload confirmation is accepted, and does what an unconfirmed click does: sets
 * selectedIndex to 2 and shows photoDialog.
 */
package com.beldalin.ttsldriver.person.pay;

import com.beldalin.ttsldriver.dialog.SubmitCallback;

class PhotoSlot2ReuploadConfirm implements SubmitCallback {
    final PhotoSlot2ReuploadClick owner;

    PhotoSlot2ReuploadConfirm(PhotoSlot2ReuploadClick owner) {
        this.owner = owner;
    }

    @Override
    public void onSubmitClick() {
        owner.activity.selectedIndex = 2;
        owner.activity.photoDialog.show();
    }
}
