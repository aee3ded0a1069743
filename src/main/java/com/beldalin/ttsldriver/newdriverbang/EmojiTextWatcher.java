/*
 * Watches the reply box. Typed text that EmoticonParser maps to an emoji tag is replaced with an
 * image span, and the send button is enabled only while the trimmed text is non-empty. owner.flag
 * stops the watcher reacting to its own edits and to EmojiInsertCallback's: while the flag is set,
 * the next change only clears it.
 */
package com.beldalin.ttsldriver.newdriverbang;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;

import com.beldalin.ttsldriver.view.EmoticonParser;

/**
 * EditText的表情文本监听器
 */
class EmojiTextWatcher implements TextWatcher {
    final SmallPicActivity owner;

    EmojiTextWatcher(SmallPicActivity owner) {
        this.owner = owner;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            // Only the newly inserted characters, from start to start+count, are examined.
            String str = s.subSequence(start, start + count)
                    .toString();
            if (!owner.flag && !TextUtils.isEmpty(str)) {
                int m, n, y;
                SpannableStringBuilder spannableString = new SpannableStringBuilder(
                        str);
                String temp = EmoticonParser.getInstance(owner.mContext).toEmojiTag(
                        str);
                // The emoji name is the text between the first ']' and the last '[' of the tag.
                // For example, "[x]abc[y]" gives abc and the resource emoji_abc.
                m = temp.indexOf("]");
                n = temp.lastIndexOf("[");
                y = owner.mContext.getResources().getIdentifier(
                        "emoji_" + temp.substring(m + 1, n), "mipmap",
                        owner.mContext.getPackageName());
                // getIdentifier returns 0 when no such mipmap exists, so unmatched text is left as
                // typed.
                if (y != 0) {
                    Drawable drawable = owner.mContext.getResources()
                            .getDrawable(y);
                    drawable.setBounds(0, 0, 50, 50);
                    spannableString.setSpan(new ImageSpan(drawable), 0,
                            str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The flag is set before replace because replace fires onTextChanged again,
                    // and that call must only clear the flag.
                    owner.flag = true;
                    owner.et_reply.getText().replace(start,
                            start + count, spannableString);
                }
            } else {
                owner.flag = false;
            }
        } catch (Exception e) {
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    public void afterTextChanged(Editable s) {
        String content = owner.et_reply.getText().toString().trim();
        if ("".equals(content)) {
            owner.btn_reply.setEnabled(false);
        } else {
            owner.btn_reply.setEnabled(true);
        }
    }
}
