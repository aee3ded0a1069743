/*
 * Runs when the re-upload confirmation is accepted, and does what an unconfirmed click does: sets
 * selectedIndex to 0 and shows photoDialog.
 */
package com.beldalin.ttsldriver.person.pay;

import com.beldalin.ttsldriver.dialog.SubmitCallback;

class PhotoSlot0ReuploadConfirm implements SubmitCallback {
    final PhotoSlot0ReuploadClick owner;

    PhotoSlot0ReuploadConfirm(PhotoSlot0ReuploadClick owner) {
        this.owner = owner;
    }

    @Override
    public void onSubmitClick() {
        owner.activity.selectedIndex = 0;
        owner.activity.photoDialog.show();
    }
}
