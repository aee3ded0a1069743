/*
 * Watches DynamicDescActivity's reply box. onTextChanged turns inserted text that maps to an emoji
 * resource into the same image span the emoji keyboard uses. afterTextChanged enables the reply
 * button only while the box holds non-blank text. The activity's flag marks edits made by code:
 * when it is set, the next change is skipped and the flag cleared.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.beldalin.ttsldriver.view.EmoticonParser;

class ReplyTextWatcher implements android.text.TextWatcher {
    final DynamicDescActivity activity;

    ReplyTextWatcher(DynamicDescActivity dynamicdescactivity) {
        super();
        activity = dynamicdescactivity;
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        String s;
        try {
            // Only the newly inserted range from i to i+k is examined; a deletion gives k of 0 and
            // an empty string, which returns here.
            s = charsequence.subSequence(i, i + k).toString();
            if(activity.flag || TextUtils.isEmpty(s)) {
                activity.flag = false;
                return;
            }
            SpannableStringBuilder spannablestringbuilder;
            String s2;
            int i1;
            Drawable drawable;
            spannablestringbuilder = new SpannableStringBuilder(s);
            s2 = EmoticonParser.getInstance(activity.mContext).toEmojiTag(s);
            // The code is taken between the first ']' and the last '[' of the tag. If the tag has
            // no '[', substring throws and the catch leaves the text as typed; an unknown code
            // gives id 0 and also leaves it.
            i1 = activity.mContext.getResources().getIdentifier((new StringBuilder()).append("emoji_").append(s2.substring(s2.indexOf("]") + 1, s2.lastIndexOf("["))).toString(), "mipmap", activity.mContext.getPackageName());
            if(i1 == 0) {
                return;
            }
            drawable = activity.mContext.getResources().getDrawable(i1);
            drawable.setBounds(0, 0, 50, 50);
            spannablestringbuilder.setSpan(new ImageSpan(drawable), 0, s.length(), 33);
            // The flag is set before replace because replace fires this watcher again; that nested
            // call only clears the flag and returns.
            activity.flag = true;
            activity.et_reply.getText().replace(i, i + k, spannablestringbuilder);
            return;
        }
        catch(Exception exception1) {
            return;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if("".equals(activity.et_reply.getText().toString().trim())) {
            activity.btn_reply.setEnabled(false);
            return;
        } else {
            activity.btn_reply.setEnabled(true);
            return;
        }
    }
}
