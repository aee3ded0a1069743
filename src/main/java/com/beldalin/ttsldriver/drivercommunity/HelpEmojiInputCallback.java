/*
 * Inserts emojis into the help screen's reply field and deletes through a simulated backspace, in
 * the same way as the publish screen's callback. Each emoji is its text key from EmoticonParser,
 * carrying a 50 by 50 pixel image span and placed at the cursor. replyFlag is raised first, before
 * the edit happens.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.KeyEvent;

import com.beldalin.ttsldriver.view.EmojiCallback;
import com.beldalin.ttsldriver.view.EmoticonParser;

class HelpEmojiInputCallback implements EmojiCallback {
    final DriverHelpActivity activity;

    HelpEmojiInputCallback(DriverHelpActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public void insertEmoji(String unicode) {
        try {
            activity.replyFlag = true;
            Editable editable = activity.replyEditText.getText();
            int i = activity.replyEditText.getSelectionEnd();
            String s = EmoticonParser.getInstance(activity.activity).getEmojiText(unicode);
            SpannableStringBuilder localSpannableStringBuilder = new SpannableStringBuilder(s);
            // Unknown codes resolve to id 0; getDrawable then throws and the catch leaves the
            // field unchanged.
            int j = activity.activity.getResources().getIdentifier("emoji_" + unicode,
                    "mipmap", activity.activity.getPackageName());
            Drawable localDrawable = activity.activity.getResources().getDrawable(j);
            localDrawable.setBounds(0, 0, 50, 50);
            ImageSpan localImageSpan = new ImageSpan(localDrawable);
            localSpannableStringBuilder.setSpan(localImageSpan, 0, s.length(), 33);
            // The span is inserted at an offset inside the text, or appended when the cursor is at
            // the end. A cursor at 3 and a key of length 4 leave the cursor at 7.
            if (i < activity.replyEditText.length()) {
                editable.insert(i, localSpannableStringBuilder);
            } else {
                editable.append(localSpannableStringBuilder);
            }
            activity.replyEditText.setSelection(i + s.length());
        } catch (Exception localException) {
        }
    }

    @Override
    public void deleteEmoji() {
        // 0 and 1 are ACTION_DOWN and ACTION_UP, and 67 is KEYCODE_DEL, so the two events make one
        // full backspace press.
        this.activity.replyEditText.dispatchKeyEvent(new KeyEvent(0, 67));
        this.activity.replyEditText.dispatchKeyEvent(new KeyEvent(1, 67));
    }
}
