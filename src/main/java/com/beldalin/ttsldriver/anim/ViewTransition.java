/*
 * Plays a zoom-in entrance on one attached view and reports when animations end through an
 * AnimationCallback. attachView must run before show, because show uses the view and the end
 * listeners are set in attachView.
 */
package com.beldalin.ttsldriver.anim;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.beldalin.ttsldriver.R;

public class ViewTransition {
	View view;
	AnimationCallback listener;

	Animation fadeOutAnimation;
	private Animation zoomInAnimation;

	public ViewTransition(final Activity activity) {
		fadeOutAnimation = AnimationUtils.loadAnimation(activity,
				R.anim.fade_out);
		zoomInAnimation = AnimationUtils.loadAnimation(activity,
				R.anim.small_to_big);
	}

	public void attachView(View v) {
		view = v;
		zoomInAnimation.setAnimationListener(new ZoomEndListener(this));
		fadeOutAnimation.setAnimationListener(new FadeEndListener(this));
	}

	public void show() {
		view.bringToFront();
		view.setVisibility(View.VISIBLE);
		// Cancelling first restarts the zoom from the beginning if show is called while it is
		// still playing.
		zoomInAnimation.cancel();
		view.startAnimation(zoomInAnimation);
	}

	public void setListener(AnimationCallback listener) {
		this.listener = listener;
	}
}
