/*
 * Inserts a chosen emoji into SmallPicActivity's reply box as an ImageSpan over the emoji's text
 * form, and deletes by simulating a backspace key. owner.flag is set before the edit, so
 * EmojiTextWatcher, which fires on the insertion, skips its own conversion and only clears the
 * flag.
 */
package com.beldalin.ttsldriver.newdriverbang;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.KeyEvent;

import com.beldalin.ttsldriver.view.EmojiCallback;
import com.beldalin.ttsldriver.view.EmoticonParser;

/**
 * 表情插入回调接口实现
 */
class EmojiInsertCallback implements EmojiCallback {
    final SmallPicActivity owner;

    EmojiInsertCallback(SmallPicActivity owner) {
        this.owner = owner;
    }

    public void insertEmoji(String emoji) {
        try {
            owner.flag = true;
            Editable mEditable = owner.et_reply.getText();
            int start = owner.et_reply.getSelectionEnd();
            String temp = EmoticonParser.getInstance(owner.mContext)
                    .getEmojiText(emoji);
            SpannableStringBuilder spannableString = new SpannableStringBuilder(
                    temp);
            // The drawable is looked up by name as mipmap emoji_<emoji>. The span covers the whole
            // text form, so it shows as one 50x50 image.
            int y = owner.mContext.getResources().getIdentifier("emoji_" + emoji,
                    "mipmap", owner.mContext.getPackageName());
            Drawable drawable = owner.mContext.getResources().getDrawable(y);
            drawable.setBounds(0, 0, 50, 50);
            spannableString.setSpan(new ImageSpan(drawable), 0, temp
                            .length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // At the cursor the span is inserted; at the end it is appended. For example, with
            // length 10, cursor 4 and text length 6, the cursor then moves to 10.
            if (start < owner.et_reply.length()) {
                mEditable.insert(start, spannableString);
            } else {
                mEditable.append(spannableString);
            }
            owner.et_reply.setSelection(start + temp.length());
        } catch (Exception e) {
        }
    }

    public void deleteEmoji() {
        // A DOWN and UP pair of KEYCODE_DEL events acts like one backspace press on the reply box.
        owner.et_reply.dispatchKeyEvent(new KeyEvent(
                KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        owner.et_reply.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,
                KeyEvent.KEYCODE_DEL));
    }
}
