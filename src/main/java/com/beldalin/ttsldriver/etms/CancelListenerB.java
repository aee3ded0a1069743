/*
 * Cancel handler for the start-transport confirmation shown by RunningCheckCallBack, which it
 * keeps as parent.
 */
package com.beldalin.ttsldriver.etms;

import com.beldalin.ttsldriver.etms.dialog.CancelCallback;

class CancelListenerB implements CancelCallback {
	final RunningCheckCallBack parent;
	
	CancelListenerB(RunningCheckCallBack parent){
		this.parent = parent;
	}
	
	@Override
	public void onCancel() {
		
	}
}
