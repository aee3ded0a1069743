/*
 * Watches the reply field. Newly typed text that maps to an emoji tag is turned into an inline
 * image, and the send button is enabled only while the field holds non-blank text. The replyFlag
 * kept on the activity stops the watcher from processing its own replacement.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;

import com.beldalin.ttsldriver.view.EmoticonParser;

class HelpInputWatcher implements TextWatcher {
    final DriverHelpActivity activity;

    HelpInputWatcher(DriverHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            SpannableStringBuilder builder = null;
            // Only the newly inserted characters are examined; for example, start 5 with count 2
            // takes the characters at indexes 5 and 6.
            String text = s.subSequence(start, start + count).toString();
            // Replacing the text below fires this callback again; the flag set there makes that
            // nested call just reset the flag instead of converting again.
            if (!activity.replyFlag) {
                if (!TextUtils.isEmpty(text)) {
                    builder = new SpannableStringBuilder(text);
                    String emoji = EmoticonParser.getInstance(activity.activity).toEmojiTag(text);
                    // The ID is the text between the first "]" and the last "[" of the tag from
                    // EmoticonParser; a tag that lacks either bracket throws, and the catch leaves
                    // the text as typed.
                    String ID = emoji.substring(emoji.indexOf("]") + 1, emoji.lastIndexOf("["));
                    String idStr = "emoji_" + ID;
                    // Looks up a mipmap named emoji_ followed by the ID; a result of 0 means no
                    // such drawable exists, so the plain text stays.
                    int resId = activity.activity.getResources().getIdentifier(idStr, "mipmap", activity.activity.getPackageName());
                    if (resId != 0) {
                        Drawable drawable = activity.activity.getResources().getDrawable(resId);
                        // The bounds are in pixels.
                        drawable.setBounds(0, 0, 50, 50);//设置表情图片的显示大小
                        ImageSpan span = new ImageSpan(drawable);
                        // The span covers the whole inserted text so that it renders as one image.
                        builder.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        activity.replyFlag = true;
                        activity.replyEditText.getText().replace(start, start + count, builder);
                    }
                }
            } else {
                activity.replyFlag = false;
            }
        } catch (Exception e1) {

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Because of trim, a field holding only spaces keeps the button disabled.
        if ("".equals(activity.replyEditText.getText().toString().trim())) {
            activity.sendReplyButton.setEnabled(false);
        } else {
            activity.sendReplyButton.setEnabled(true);
        }
    }
}
