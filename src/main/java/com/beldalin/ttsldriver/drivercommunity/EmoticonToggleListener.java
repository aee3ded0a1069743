/*
 * Toggles DriverHelpActivity between the emoticon panel and the soft keyboard. When the panel is
 * hidden, it hides the keyboard for replyEditText, shows the panel and switches the button icon to
 * a keyboard. Otherwise it hides the panel, restores the emoticon icon and toggles the keyboard.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.beldalin.ttsldriver.R;

class EmoticonToggleListener implements View.OnClickListener {
    final DriverHelpActivity activity;

    EmoticonToggleListener(DriverHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.emoticonView.getVisibility() == View.GONE) {
            // Keyboard calls are wrapped so that a failure there never stops the panel and icon
            // from changing.
            try {
                activity.inputMethodManager.hideSoftInputFromWindow(
                        activity.replyEditText.getWindowToken(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.showKeyboardImage.setImageResource(R.mipmap.keyboard);
            activity.emoticonView.setVisibility(View.VISIBLE);
        } else {
            activity.emoticonView.setVisibility(View.GONE);
            activity.showKeyboardImage
                    .setImageResource(R.mipmap.emoticon_enter);
            try {
                // toggleSoftInput flips the keyboard's current state rather than forcing it open,
                // so it relies on the keyboard having been hidden when the panel opened.
                activity.inputMethodManager.toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
