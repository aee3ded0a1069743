/*
 * Callback that, once a choice is made, plays the activity's animation2 on its car-type icon view.
 */
package com.beldalin.ttsldriver.graborder;

import com.beldalin.ttsldriver.dialog.Callback;

class AnimationStartListener implements Callback {

	final GrabOrderMainActivity activity;

	AnimationStartListener(GrabOrderMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChosen() {
		activity.iv_carType.startAnimation(activity.animation2);
	}

}
