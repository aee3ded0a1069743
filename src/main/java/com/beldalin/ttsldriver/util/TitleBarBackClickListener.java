/*
 * Back-button click handler for the title bar built by TitleBarBuilder.
 */
package com.beldalin.ttsldriver.util;

import android.view.View;

class TitleBarBackClickListener implements View.OnClickListener {
	final TitleBarBuilder titleBar;

	TitleBarBackClickListener(TitleBarBuilder titleBar) {
		this.titleBar = titleBar;
	}

	@Override
	public void onClick(View v) {
		// The listener is read at click time, so one set after createView still applies. With no
		// listener, the activity finishes unless it is already finishing.
		if (titleBar.listener != null) {
			titleBar.listener.onBack();
		} else {
			if (titleBar.activity != null && !titleBar.activity.isFinishing()) {
				titleBar.activity.finish();
			}
		}
	}

}
