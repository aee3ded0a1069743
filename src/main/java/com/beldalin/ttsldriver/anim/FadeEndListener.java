/*
 * Handles the end of a ViewTransition's fade-out by hiding the view and invoking the owner's
 * optional end callback; start and repeat events do nothing.
 */
package com.beldalin.ttsldriver.anim;

import android.view.View;
import android.view.animation.Animation;

/**
 * 淡出结束后隐藏控件并通知
 */
class FadeEndListener implements Animation.AnimationListener {
	final ViewTransition owner;

	FadeEndListener(ViewTransition owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// GONE removes the view from layout as well as hiding it, so surrounding views close up
		// the space.
		owner.view.setVisibility(View.GONE);
		if (owner.listener != null) {
			owner.listener.onAnimationEnd();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
