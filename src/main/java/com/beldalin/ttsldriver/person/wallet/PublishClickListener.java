/*
 * Confirm callback that opens the phone dialer with the service number for the stored brand type,
 * looked up through AppHelper.getServicePhone.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.content.Intent;
import android.net.Uri;

import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.dialog.SubmitCallback;
import com.beldalin.ttsldriver.util.AppHelper;

//联系客服
class PublishClickListener implements SubmitCallback {
    final UnGiftFragment fragment;

    PublishClickListener(UnGiftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubmitClick() {
        Intent intent = new Intent();
        // ACTION_DIAL only fills the number into the dialer and needs no call permission; the user
        // still has to press call.
        intent.setAction("android.intent.action.DIAL");
        intent.setData(Uri.parse("tel:" + AppHelper.getServicePhone(new AppPreferences(fragment.getActivity()).getBrandType())));
        fragment.getActivity().startActivity(intent);
    }
}
