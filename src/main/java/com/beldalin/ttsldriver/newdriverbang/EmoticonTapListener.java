/*
 * Puts an emoji image span at the reply field's cursor, or sends one delete key press. insertEmoji
 * sets parent.emoticonShown before editing. ReplyTextWatcher runs during the insert; it sees the
 * flag, skips converting that text and clears the flag.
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
 * 回复框：点表情插入表情图片，点删除键删一个字
 */
class EmoticonTapListener implements EmojiCallback {
    final DriverHelpFragment parent;

    EmoticonTapListener(DriverHelpFragment parent) {
        this.parent = parent;
    }

    @Override
    public void insertEmoji(String code) {
        try {
            parent.emoticonShown = true;
            Editable editable = parent.replyEditText.getText();
            // Uses the selection end as the insert point: inside the text it inserts there, and at
            // or past the end it appends.
            int start = parent.replyEditText.getSelectionEnd();
            String text = EmoticonParser.getInstance(parent.activity).getEmojiText(code);
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            // The drawable is found by the name "emoji_" plus the code, in the mipmap resources.
            int resId = parent.activity.getResources().getIdentifier("emoji_" + code, "mipmap",
                    parent.activity.getPackageName());
            Drawable drawable = parent.activity.getResources().getDrawable(resId);
            drawable.setBounds(0, 0, 50, 50);
            // The span covers the whole emoji text, so the text displays as one 50x50 image.
            builder.setSpan(new ImageSpan(drawable), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (start < parent.replyEditText.length()) {
                editable.insert(start, builder);
            } else {
                editable.append(builder);
            }
            // Moves the cursor past the inserted text; for example, start 4 with a 2-character
            // emoji puts the selection at 6.
            parent.replyEditText.setSelection(start + text.length());
        } catch (Exception e) {
        }
    }

    @Override
    public void deleteEmoji() {
        // Sends a down and then an up event for KEYCODE_DEL, so the field deletes one character
        // the same way the keyboard delete key does.
        parent.replyEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        parent.replyEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }
}
