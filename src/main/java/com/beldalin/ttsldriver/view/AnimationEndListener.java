/*
 * Single-method callback; RiseNumberTextView calls onEnd when its count-up animation finishes.
 */
package com.beldalin.ttsldriver.view;

/**
 * 动画结束回调
 */
public interface AnimationEndListener {

    void onEnd();
}
