/*
 * Runs when the re-upload confirmation is accepted, and does what an unconfirmed click does: sets
 * selectedIndex to 4 and shows photoDialog.
 */
package com.beldalin.ttsldriver.person.pay;

import com.beldalin.ttsldriver.dialog.SubmitCallback;

class PhotoSlot4ReuploadConfirm implements SubmitCallback {
    final PhotoSlot4ReuploadClick owner;

    PhotoSlot4ReuploadConfirm(PhotoSlot4ReuploadClick owner) {
        this.owner = owner;
    }

    @Override
    public void onSubmitClick() {
        owner.activity.selectedIndex = 4;
        owner.activity.photoDialog.show();
    }
}
