/*
 * Tapping the reply field hides the emoji panel, resets the icon to the emoticon image and asks
 * for the soft keyboard for that field.
 */
package com.beldalin.ttsldriver.newdriverbang;

import android.view.View;

import com.beldalin.ttsldriver.R;

/**
 * 点输入框：收起表情面板，弹出软键盘
 */
class ReplyFieldClickListener implements View.OnClickListener {
    final DriverHelpFragment parent;

    ReplyFieldClickListener(DriverHelpFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.emoticonView.setVisibility(View.GONE);
        parent.keyboardImage.setImageResource(R.mipmap.emoticon_enter);
        parent.inputMethodManager.showSoftInput(parent.replyEditText, 0);
    }
}
