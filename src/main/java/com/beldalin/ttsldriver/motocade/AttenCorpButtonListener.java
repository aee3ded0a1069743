/*
 * Click handler for the title button of AttenCorpActivity that opens RecomCorpActivity; it passes
 * the activity's topButton to AppHelper.disableClickBriefly before starting the new screen.
 */
package com.beldalin.ttsldriver.motocade;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.beldalin.ttsldriver.util.AppHelper;

/**
 * 推荐企业
 */

class AttenCorpButtonListener implements OnClickListener {
	final AttenCorpActivity activity;

	AttenCorpButtonListener(AttenCorpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AppHelper.disableClickBriefly(activity.topButton);
		Intent intent = new Intent(activity, RecomCorpActivity.class);
		activity.startActivity(intent);
	}
}
