/*
 * Turns typed or pasted emoji text in the reply field into images, and keeps the reply button
 * enabled only while the field holds non-blank text. onTextChanged takes the just-inserted text,
 * asks EmoticonParser for its tagged form, takes the name between the first "]" and the last "[",
 * and if an "emoji_" mipmap of that name exists replaces the inserted text with an ImageSpan. The
 * shared flag stops it from reprocessing its own replacement or an emoji inserted by the emoji
 * panel.
 */
package com.beldalin.ttsldriver.drivercommunity.active;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;

import com.beldalin.ttsldriver.view.EmoticonParser;

class EmojiTextWatcher implements TextWatcher {
	final DynamicActiveActivity activity;

	EmojiTextWatcher(DynamicActiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		try {
			String str = s.subSequence(start, start + count).toString();
			// With the flag set this call only clears it, so exactly one change after each
			// replacement or panel insertion goes unconverted.
			if (!activity.flag && !TextUtils.isEmpty(str)) {
				SpannableStringBuilder builder = new SpannableStringBuilder(str);
				String tagged = EmoticonParser.getInstance(activity.mContext).toEmojiTag(str);
				String key = tagged.substring(tagged.indexOf("]") + 1, tagged.lastIndexOf("["));
				int resId = activity.mContext.getResources().getIdentifier("emoji_" + key, "mipmap", activity.mContext.getPackageName());
				if (resId != 0) {
					Drawable drawable = activity.mContext.getResources().getDrawable(resId);
					drawable.setBounds(0, 0, 50, 50);
					ImageSpan span = new ImageSpan(drawable);
					builder.setSpan(span, 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					activity.flag = true;
					activity.et_reply.getText().replace(start, start + count, builder);
				}
			} else {
				activity.flag = false;
			}
		} catch (Exception e) {
		}
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}
	@Override
	public void afterTextChanged(Editable s) {
		if ("".equals(activity.et_reply.getText().toString().trim())) {
			activity.btn_reply.setEnabled(false);
		} else {
			activity.btn_reply.setEnabled(true);
		}
	}
}
