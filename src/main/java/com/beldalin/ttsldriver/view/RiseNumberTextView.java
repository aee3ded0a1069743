/*
 * TextView that counts up from 0 to a target integer over a set time. Callers set the target, and
 * optionally the duration and the end listener, then call startAnimation. Each animation frame
 * writes the current integer as the text, and the listener is told when the animator ends.
 */
package com.beldalin.ttsldriver.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 数字从0增长到目标值的TextView
 */
public class RiseNumberTextView extends TextView implements ValueAnimator.AnimatorUpdateListener {

    private int targetNumber;
    private long duration = 1000;
    private AnimationEndListener endListener;

    public RiseNumberTextView(Context context) {
        this(context, null);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTargetNumber(int targetNumber) {
        this.targetNumber = targetNumber;
    }

    public void setDuration(int duration) {
        // Duration is in milliseconds and defaults to 1000.
        this.duration = duration;
    }

    public void setOnEndListener(AnimationEndListener endListener) {
        this.endListener = endListener;
    }

    public void startAnimation() {
        // Target and duration are read when the animator is built, so later changes only affect
        // the next start.
        ValueAnimator animator = ValueAnimator.ofInt(0, targetNumber);
        animator.setDuration(duration);
        animator.addUpdateListener(this);
        animator.addListener(new EndNotifier());
        animator.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        setText(String.valueOf(animation.getAnimatedValue()));
    }

    private class EndNotifier extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animation) {
            if (endListener != null) {
                endListener.onEnd();
            }
        }
    }
}
