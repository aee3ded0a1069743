/*
 * Handles the confirm button of the authentication prompt that UnGiftFragment shows, sending the
 * driver to the person detail screen to complete verification.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.content.Intent;

import com.beldalin.ttsldriver.dialog.SubmitCallback;
import com.beldalin.ttsldriver.person.E6ActivityPersonDetail;

class GiftAuthSubmitListener implements SubmitCallback {
    final UnGiftFragment fragment;

    GiftAuthSubmitListener(UnGiftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubmitClick() {
        //跳转到用户基础信息页
        Intent intent = new Intent();
        // The intent is explicit and carries no extras, so the detail screen gets no data from
        // here.
        intent.setClass(fragment.getActivity(), E6ActivityPersonDetail.class);
        fragment.getActivity().startActivity(intent);
    }
}
