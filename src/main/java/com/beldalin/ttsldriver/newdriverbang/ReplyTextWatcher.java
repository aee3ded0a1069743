/*
 * Watches the reply field. Newly typed text that maps to an emoji resource is replaced by an image
 * span, and the send button is enabled only when the trimmed text is non-empty. It shares
 * emoticonShown with EmoticonTapListener: when the flag is true, the next change skips conversion
 * and resets it to false.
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
 * 回复框：输入的表情字符换成表情图片；有内容才能发送
 */
class ReplyTextWatcher implements TextWatcher {
    final DriverHelpFragment parent;

    ReplyTextWatcher(DriverHelpFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            // Looks only at the text just inserted: count characters starting at start.
            String str = s.subSequence(start, start + count).toString();
            if (!parent.emoticonShown && !TextUtils.isEmpty(str)) {
                String tag = EmoticonParser.getInstance(parent.activity).toEmojiTag(str);
                int resId = parent.activity.getResources().getIdentifier(
                        "emoji_" + tag.substring(tag.indexOf("]") + 1, tag.lastIndexOf("[")), "mipmap",
                        parent.activity.getPackageName());
                // A resId of 0 means there is no such resource, so the typed text stays as it is.
                if (resId != 0) {
                    SpannableStringBuilder builder = new SpannableStringBuilder(str);
                    Drawable drawable = parent.activity.getResources().getDrawable(resId);
                    drawable.setBounds(0, 0, 50, 50);
                    builder.setSpan(new ImageSpan(drawable), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Set before replace, because replace fires this callback again; that nested
                    // call then skips conversion and clears the flag.
                    parent.emoticonShown = true;
                    parent.replyEditText.getText().replace(start, start + count, builder);
                }
            } else {
                parent.emoticonShown = false;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text made only of spaces trims to "" and disables the button.
        parent.replyButton.setEnabled(!"".equals(parent.replyEditText.getText().toString().trim()));
    }
}
