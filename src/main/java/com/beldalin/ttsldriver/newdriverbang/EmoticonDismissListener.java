/*
 * When the emoticon dialog closes, hides the emoji panel and resets the toggle icon to
 * emoticon_enter, so the icon again matches the closed state.
 */
package com.beldalin.ttsldriver.newdriverbang;

import android.content.DialogInterface;
import android.view.View;

import com.beldalin.ttsldriver.R;

/**
 * 表情弹出框消失监听器
 */
class EmoticonDismissListener implements DialogInterface.OnDismissListener {
    final SmallPicActivity owner;

    EmoticonDismissListener(SmallPicActivity owner) {
        this.owner = owner;
    }

    public void onDismiss(DialogInterface dialog) {
        owner.ev_keyboard.setVisibility(View.GONE);
        owner.img_show_keyboard.setImageResource(R.mipmap.emoticon_enter);
    }
}
