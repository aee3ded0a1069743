/*
 * Inserts an emoji into the publish screen's content field as an image span over its text key, and
 * deletes by simulating a backspace key press. The shared activity.flag is raised before the
 * insert. PublishTextWatcher, which fires on the edit, then skips re-parsing the inserted text and
 * lowers the flag again.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.KeyEvent;

import com.beldalin.ttsldriver.view.EmojiCallback;
import com.beldalin.ttsldriver.view.EmoticonParser;

class EmojiInputCallback implements EmojiCallback {

    final PublishDynamicActivity activity;

    EmojiInputCallback(PublishDynamicActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public void insertEmoji(String unicode) {
        try {
            // This must be set before the edit below, because inserting into the Editable triggers
            // the text watcher straight away.
            activity.flag = true;
            Editable editable = activity.et_pubContent.getText();
            int ret = activity.et_pubContent.getSelectionEnd();
            String spanKey = EmoticonParser.getInstance(activity.activity).getEmojiText(unicode);
            SpannableStringBuilder spanString = new SpannableStringBuilder(spanKey);
            // Looks up a mipmap named emoji_ plus the code. An unknown name resolves to 0, so
            // getDrawable throws and the catch leaves the text unchanged.
            int resid = activity.activity.getResources().getIdentifier("emoji_" + unicode, "mipmap", activity.activity.getPackageName());
            Drawable drawable = activity.activity.getResources().getDrawable(resid);
            drawable.setBounds(0, 0, 50, 50);
            ImageSpan span = new ImageSpan(drawable);
            // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge is not drawn
            // inside the image.
            spanString.setSpan(span, 0, spanKey.length(), 33);
            if (ret < activity.et_pubContent.length()) {
                editable.insert(ret, spanString);
            } else {
                editable.append(spanString);
            }

            // The cursor lands just past the key: a cursor at 4 and a 6-character key give 10.
            activity.et_pubContent.setSelection(ret + spanKey.length());
        } catch (Exception e) {
        }
    }

    @Override
    public void deleteEmoji() {
        activity.et_pubContent.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        activity.et_pubContent.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }
}
