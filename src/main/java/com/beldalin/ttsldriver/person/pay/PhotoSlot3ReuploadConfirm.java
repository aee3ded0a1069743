/*
 * Runs when the re-upload confirmation is accepted, and does what an unconfirmed click does: sets
 * selectedIndex to 3 and shows photoDialog.
 */
package com.beldalin.ttsldriver.person.pay;

import com.beldalin.ttsldriver.dialog.SubmitCallback;

class PhotoSlot3ReuploadConfirm implements SubmitCallback {
    final PhotoSlot3ReuploadClick owner;

    PhotoSlot3ReuploadConfirm(PhotoSlot3ReuploadClick owner) {
        this.owner = owner;
    }

    @Override
    public void onSubmitClick() {
        owner.activity.selectedIndex = 3;
        owner.activity.photoDialog.show();
    }
}
