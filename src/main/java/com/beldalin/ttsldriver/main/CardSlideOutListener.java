/*
 * Chains a second animation onto the goods card: when the animation it listens to ends, ll_card
 * drops from one screen height above back to its resting place over one second; start and repeat
 * events are ignored.
 */
package com.beldalin.ttsldriver.main;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.beldalin.ttsldriver.util.AppHelper;

/**
 * 货源卡片动画监听器
 * 
 * 动画结束后启动卡片从屏幕上方下落的动画
 */
class CardSlideOutListener implements Animation.AnimationListener {

    /** 所属的Activity */
    final SetWaitingActivty activity;

    /**
     * 构造函数
     * 
     * @param activity Activity实例
     */
    CardSlideOutListener(SetWaitingActivty activity) {
        super();
        this.activity = activity;
    }

    /**
     * 动画开始回调（未实现）
     */
    @Override
    public void onAnimationStart(Animation arg0) {

    }

    /**
     * 动画结束回调
     * 
     * 启动从屏幕上方下落的动画
     * 起始位置在屏幕高度之外（负值），终点为原位置（Y=0）
     * 
     * @param animation 动画对象
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // 创建从屏幕上方下落的动画
        TranslateAnimation ta = new TranslateAnimation(0, 0,
                -AppHelper.getScreenHeight(activity.mContext), 0);
        // The start Y is minus the full screen height, e.g. -1920 px on a 1920 px tall screen, so
        // the card begins fully off-screen.
        ta.setDuration(1000);
        activity.ll_card.startAnimation(ta);
    }

    /**
     * 动画重复回调（未实现）
     */
    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
