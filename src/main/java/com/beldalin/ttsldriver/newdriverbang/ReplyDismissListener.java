/*
 * When the reply dialog closes, hides the emoji panel and resets the icon to the emoticon image,
 * so the panel is not left open for the next reply.
 */
package com.beldalin.ttsldriver.newdriverbang;

import android.content.DialogInterface;
import android.view.View;

import com.beldalin.ttsldriver.R;

/**
 * 回复框关闭时收起表情面板
 */
class ReplyDismissListener implements DialogInterface.OnDismissListener {
    final DriverHelpFragment parent;

    ReplyDismissListener(DriverHelpFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        parent.emoticonView.setVisibility(View.GONE);
        parent.keyboardImage.setImageResource(R.mipmap.emoticon_enter);
    }
}
