/*
 * Switches the reply field between the emoji panel and the soft keyboard. The icon changes each
 * time to show the other choice.
 */
package com.beldalin.ttsldriver.newdriverbang;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.beldalin.ttsldriver.R;

/**
 * 回复框：表情面板与软键盘切换
 */
class PhotoClickListener implements View.OnClickListener {
    final DriverHelpFragment parent;

    PhotoClickListener(DriverHelpFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // Panel hidden: hide the keyboard, show the panel and show the keyboard icon. Panel shown:
        // hide it, show the emoticon icon and bring the keyboard back.
        if (parent.emoticonView.getVisibility() == View.GONE) {
            parent.inputMethodManager.hideSoftInputFromWindow(parent.replyEditText.getWindowToken(), 0);
            parent.keyboardImage.setImageResource(R.mipmap.keyboard);
            parent.emoticonView.setVisibility(View.VISIBLE);
        } else {
            parent.emoticonView.setVisibility(View.GONE);
            parent.keyboardImage.setImageResource(R.mipmap.emoticon_enter);
            parent.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
