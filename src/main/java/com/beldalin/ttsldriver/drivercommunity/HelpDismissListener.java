/*
 * When the dialog it is attached to is dismissed, this hides the help screen's emoji panel and
 * resets the toggle icon to the emoticon image, so the panel and the icon stay in step.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.content.DialogInterface;
import android.view.View;

import com.beldalin.ttsldriver.R;

class HelpDismissListener implements DialogInterface.OnDismissListener {

    final DriverHelpActivity activity;

    HelpDismissListener(DriverHelpActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public void onDismiss(DialogInterface arg0) {
        activity.emoticonView.setVisibility(View.GONE);
        activity.showKeyboardImage.setImageResource(R.mipmap.emoticon_enter);
    }
}
