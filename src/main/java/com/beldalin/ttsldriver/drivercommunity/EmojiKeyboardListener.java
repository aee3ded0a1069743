/*
 * Connects the emoji keyboard to DynamicDescActivity's reply box. insertEmoji puts the emoji's
 * text at the cursor and draws it as an image, and deleteEmoji sends one delete key press. It sets
 * the activity's shared flag first, so ReplyTextWatcher skips the change this insert makes.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.KeyEvent;

import com.beldalin.ttsldriver.view.EmojiCallback;
import com.beldalin.ttsldriver.view.EmoticonParser;

class EmojiKeyboardListener implements EmojiCallback {
    final DynamicDescActivity activity;

    EmojiKeyboardListener(DynamicDescActivity descActivity) {
        super();
        activity = descActivity;
    }

    @Override
    public void insertEmoji(String s) {
        Editable editable;
        try {
            activity.flag = true;
            editable = activity.et_reply.getText();
            int i = activity.et_reply.getSelectionEnd();
            String s2 = EmoticonParser.getInstance(activity.mContext).getEmojiText(s);
            SpannableStringBuilder spannablestringbuilder = new SpannableStringBuilder(s2);
            // The drawable is looked up by name as emoji_ plus the code. An unknown code gives id
            // 0, getDrawable throws, and the catch leaves the box unchanged.
            int j = activity.mContext.getResources().getIdentifier((new StringBuilder()).append("emoji_").append(s).toString(), "mipmap", activity.mContext.getPackageName());
            Drawable drawable = activity.mContext.getResources().getDrawable(j);
            drawable.setBounds(0, 0, 50, 50);
            // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text typed next to the image does not join
            // the span.
            spannablestringbuilder.setSpan(new ImageSpan(drawable), 0, s2.length(), 33);
            if (i < activity.et_reply.length())
                editable.insert(i, spannablestringbuilder);
            else
                editable.append(spannablestringbuilder);
            // The cursor moves to just past the insert; for example, cursor 4 and a 6-character
            // emoji text give selection 10.
            activity.et_reply.setSelection(s2.length() + i);
        }
        catch (Exception exception) { }
      
    }

    @Override
    public void deleteEmoji() {
        // Action 0 then 1 is a down and up pair of KEYCODE_DEL (67), the same as one backspace
        // press.
        activity.et_reply.dispatchKeyEvent(new KeyEvent(0, 67));
        activity.et_reply.dispatchKeyEvent(new KeyEvent(1, 67));
    }
}
