/*
 * Chains the two stages of a ViewTransition: when the zoom animation ends, the same view starts
 * the owner's fade-out animation. Start and repeat events do nothing.
 */
package com.beldalin.ttsldriver.anim;

import android.view.animation.Animation;

/**
 * 放大结束后开始淡出
 */
class ZoomEndListener implements Animation.AnimationListener {
	final ViewTransition owner;

	ZoomEndListener(ViewTransition owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.view.startAnimation(owner.fadeOutAnimation);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
