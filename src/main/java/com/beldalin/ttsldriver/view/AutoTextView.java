/*
 * TextView that keeps its single line scrolling as an endless marquee, whether or not it holds
 * focus.
 */
package com.beldalin.ttsldriver.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 中奖名单滚动条：单行文字一直跑马灯滚动
 */
public class AutoTextView extends TextView {

    public AutoTextView(Context context) {
        this(context, null);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setSelected(true);
    }

    /**
     * A marquee only runs in a focused or selected view, so always reporting focus keeps it
     * scrolling while another view has real focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
