/*
 * Inserts emoji chosen from the emoji panel into the activity's reply field, and deletes from it.
 * insertEmoji looks up the text form of the named emoji, wraps it in an ImageSpan drawn from the
 * "emoji_" plus name mipmap at 50 by 50, and places it at the cursor; deleteEmoji sends a DEL
 * key-down and key-up pair so the field removes text as if backspace were pressed.
 */
package com.beldalin.ttsldriver.drivercommunity.active;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.KeyEvent;

import com.beldalin.ttsldriver.view.EmojiCallback;
import com.beldalin.ttsldriver.view.EmoticonParser;

class EmojiInputListener implements EmojiCallback {
	final DynamicActiveActivity activity;
	
	EmojiInputListener(DynamicActiveActivity activity){
		this.activity = activity;
	}
	@Override
	public void insertEmoji(String name) {
		try {
			// Set before editing so that EmojiTextWatcher, seeing the flag, skips converting this
			// insertion and only clears the flag again.
			activity.flag = true;
			Editable text = activity.et_reply.getText();
			int index = activity.et_reply.getSelectionEnd();
			String emojiText = EmoticonParser.getInstance(activity.mContext).getEmojiText(name);
			SpannableStringBuilder builder = new SpannableStringBuilder(emojiText);
			int resId = activity.mContext.getResources().getIdentifier(
					"emoji_" + name, "mipmap",
					activity.mContext.getPackageName());
			Drawable drawable = activity.mContext.getResources().getDrawable(
					resId);
			drawable.setBounds(0, 0, 50, 50);
			ImageSpan span = new ImageSpan(drawable);
			builder.setSpan(span, 0, emojiText.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			if (index < activity.et_reply.length()) {
				text.insert(index, builder);
			} else
				text.append(builder);
			activity.et_reply.setSelection(index + emojiText.length());
		} catch (Exception e) {

		}
	}
	@Override
	public void deleteEmoji() {
		activity.et_reply.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_DEL));
		activity.et_reply.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,
				KeyEvent.KEYCODE_DEL));
	}
}
