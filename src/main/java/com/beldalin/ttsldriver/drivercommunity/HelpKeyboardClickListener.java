/*
 * Switches the help screen from the emoji panel back to the soft keyboard. It hides the panel,
 * restores the emoticon icon and asks the input method to show the keyboard for the reply field,
 * printing any exception.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.view.View;

import com.beldalin.ttsldriver.R;

class HelpKeyboardClickListener implements View.OnClickListener {

    final DriverHelpActivity activity;

    HelpKeyboardClickListener(DriverHelpActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public void onClick(View arg0) {
        activity.emoticonView.setVisibility(View.GONE);
        activity.showKeyboardImage.setImageResource(R.mipmap.emoticon_enter);
        try {
            activity.inputMethodManager.showSoftInput(activity.replyEditText, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
