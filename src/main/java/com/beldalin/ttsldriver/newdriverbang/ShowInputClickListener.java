/*
 * Switches from the emoji panel back to the soft keyboard: hides ev_keyboard, restores the
 * emoticon_enter icon and shows input on et_reply, printing any input method error.
 */
package com.beldalin.ttsldriver.newdriverbang;

import android.view.View;

import com.beldalin.ttsldriver.R;

class ShowInputClickListener implements View.OnClickListener {
    final SmallPicActivity owner;

    ShowInputClickListener(SmallPicActivity owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.ev_keyboard.setVisibility(View.GONE);
        owner.img_show_keyboard.setImageResource(R.mipmap.emoticon_enter);
        try {
            owner.imm.showSoftInput(owner.et_reply, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
