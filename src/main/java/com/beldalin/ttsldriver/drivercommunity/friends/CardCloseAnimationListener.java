/*
 * Animation listener that hides the reward card once its closing animation ends; the start and
 * repeat callbacks do nothing.
 */
package com.beldalin.ttsldriver.drivercommunity.friends;

import android.view.View;
import android.view.animation.Animation;

/**
 * 奖励卡片收起动画结束后隐藏卡片
 */
class CardCloseAnimationListener implements Animation.AnimationListener {
	final FriendsActivity activity;

	CardCloseAnimationListener(FriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The animation is cleared first so that the finished animation no longer draws the card
		// once it is set to GONE.
		activity.cardLayout.clearAnimation();
		activity.cardLayout.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
