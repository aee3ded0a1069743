/*
 * PubDynamicScrollView calls this once per touch gesture, after the finger's vertical movement
 * passes the touch slop.
 */
package com.beldalin.ttsldriver.view;

/**
 * 用户在页面上滑动时的回调
 */
public interface GestureOperateListener {

    void onGestureOperate();
}
