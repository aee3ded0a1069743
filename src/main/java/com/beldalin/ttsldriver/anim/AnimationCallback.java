package com.beldalin.ttsldriver.anim;

/**
 * Set on a ViewTransition through setListener for callers that act when an animation ends.
 */
public interface AnimationCallback {
	// when animation end
	public void onAnimationEnd();
}
