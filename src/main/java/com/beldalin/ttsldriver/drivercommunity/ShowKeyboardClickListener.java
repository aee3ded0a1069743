/*
 * Switches the publish screen back to typing. It hides the emoji panel, restores the emoticon icon
 * and asks the input method to show the keyboard for the content field, printing any exception.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.view.View;

import com.beldalin.ttsldriver.R;

class ShowKeyboardClickListener implements View.OnClickListener {

    final PublishDynamicActivity activity;

    ShowKeyboardClickListener(PublishDynamicActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public void onClick(View v) {
        activity.ev_keyboard.setVisibility(View.GONE);
        activity.img_show_keyboard.setImageResource(R.mipmap.emoticon_enter);
        try {
            activity.imm.showSoftInput(activity.et_pubContent, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
