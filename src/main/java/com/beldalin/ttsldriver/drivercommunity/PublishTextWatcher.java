/*
 * Watches the publish content field. It turns newly typed emoji text into image spans and enables
 * the publish button only when there is something to send. It shares activity.flag with
 * EmojiInputCallback: a raised flag means the change came from code, so the text is not re-parsed
 * and the flag is lowered instead.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.view.EmoticonParser;

class PublishTextWatcher implements TextWatcher {

    final PublishDynamicActivity activity;

    PublishTextWatcher(PublishDynamicActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        try {
            // Only the range just inserted, start to start+count, is examined.
            String s1 = sequence.subSequence(start, start + count).toString();
            if (!activity.flag && !TextUtils.isEmpty(s1)) {
                SpannableStringBuilder spannableString = new SpannableStringBuilder(s1);
                String parsed = EmoticonParser.getInstance(activity.activity).toEmojiTag(s1);
                // Takes the text between the first ] and the last [ of the tag, so [a]xyz[/a]
                // gives xyz. Without both brackets, substring throws and the catch ignores the
                // change.
                String emojiName = parsed.substring(parsed.indexOf("]") + 1, parsed.lastIndexOf("["));
                int resid = activity.activity.getResources().getIdentifier("emoji_" + emojiName, "mipmap", activity.activity.getPackageName());
                if (resid != 0) {
                    Drawable drawable = activity.activity.getResources().getDrawable(resid);
                    drawable.setBounds(0, 0, 50, 50);
                    ImageSpan span = new ImageSpan(drawable);
                    spannableString.setSpan(span, 0, s1.length(), 33);
                    // The flag is raised before replace. Replace fires this method again, that
                    // call takes the else branch and lowers the flag, which stops the recursion.
                    activity.flag = true;
                    activity.et_pubContent.getText().replace(start, start + count, spannableString);
                }
            } else {
                activity.flag = false;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Publishing stays off while the trimmed text is empty and list holds a single entry.
        if ("".equals(activity.et_pubContent.getText().toString().trim()) && activity.list.size() == 1) {
            activity.tv_publish.setEnabled(false);
            activity.tv_publish.setTextColor(activity.getResources().getColor(R.color.black_three));
            activity.tv_publish.setBackgroundResource(R.drawable.bg_circle_white_fill_light_black_stroke);
        } else {
            activity.tv_publish.setEnabled(true);
            activity.tv_publish.setTextColor(activity.getResources().getColor(R.color.white));
            activity.tv_publish.setBackgroundResource(R.drawable.bg_circle_light_blue_fill_no_stroke);
        }
    }
}
