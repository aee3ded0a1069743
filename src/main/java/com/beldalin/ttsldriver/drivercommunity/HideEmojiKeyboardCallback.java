/*
 * Reacts to a gesture on the publish screen by dismissing both input surfaces: it hides the soft
 * keyboard for the content field and the emoji panel, and resets the toggle icon to the emoticon
 * image.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.view.View;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.view.GestureOperateListener;

class HideEmojiKeyboardCallback implements GestureOperateListener {

    final PublishDynamicActivity activity;

    HideEmojiKeyboardCallback(PublishDynamicActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public void onGestureOperate() {
        activity.imm.hideSoftInputFromWindow(activity.et_pubContent.getWindowToken(), 0);
        activity.ev_keyboard.setVisibility(View.GONE);
        activity.img_show_keyboard.setImageResource(R.mipmap.emoticon_enter);
    }
}
