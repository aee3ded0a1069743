/*
 * Switches between the emoji panel and the soft keyboard for the reply box, using ev_keyboard's
 * visibility as the state.
 */
package com.beldalin.ttsldriver.newdriverbang;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.beldalin.ttsldriver.R;

class EmoticonToggleClickListener implements View.OnClickListener {
    final SmallPicActivity owner;

    EmoticonToggleClickListener(SmallPicActivity owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        // Opening the panel hides the soft keyboard and shows the keyboard icon. Closing it
        // restores the emoticon icon and toggles the soft input back. Input method errors are only
        // printed.
        if (owner.ev_keyboard.getVisibility() == View.GONE) {
            try {
                owner.imm.hideSoftInputFromWindow(owner.et_reply.getWindowToken(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            owner.img_show_keyboard.setImageResource(R.mipmap.keyboard);
            owner.ev_keyboard.setVisibility(View.VISIBLE);
        } else {
            owner.ev_keyboard.setVisibility(View.GONE);
            owner.img_show_keyboard.setImageResource(R.mipmap.emoticon_enter);
            try {
                owner.imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
