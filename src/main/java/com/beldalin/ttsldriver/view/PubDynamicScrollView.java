/*
 * ScrollView that tells a listener once per touch gesture when the finger moves vertically past
 * the system touch slop. It still passes every event on, so scrolling works as normal.
 */
package com.beldalin.ttsldriver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 发布动态页的ScrollView：用户滑动时通知监听者（收起键盘和表情）
 */
public class PubDynamicScrollView extends ScrollView {

    private GestureOperateListener gestureOperateListener;
    private float downY;
    private boolean notified;

    public PubDynamicScrollView(Context context) {
        super(context);
    }

    public PubDynamicScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGestureOperateListener(GestureOperateListener listener) {
        this.gestureOperateListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            // Each down event resets the flag. Example with a 24 px slop: moving from y 100 to y
            // 130 fires once, and later moves in that gesture do not.
            notified = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !notified
                && Math.abs(ev.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            notified = true;
            if (gestureOperateListener != null) {
                gestureOperateListener.onGestureOperate();
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
