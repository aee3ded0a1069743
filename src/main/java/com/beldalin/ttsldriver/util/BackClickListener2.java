/*
 * Back-tap handler for a TitleBarView: a set backListener takes precedence; otherwise the activity
 * is finished unless it is already finishing.
 */
package com.beldalin.ttsldriver.util;

import android.view.View;

class BackClickListener2 implements View.OnClickListener{
	final TitleBarView owner;

	BackClickListener2(TitleBarView titleBarView) {
		owner = titleBarView;
	}

	@Override
	public void onClick(View v) {
		if(owner.backListener != null){
			owner.backListener.onBack();
		}else if(owner.activity != null & !owner.activity.isFinishing()){
			owner.activity.finish();
		}
		
	}
}
