/*
 * Cancel handler for the unfinished-task prompt shown by RunningCheckCallBack, which it keeps as
 * parent.
 */
package com.beldalin.ttsldriver.etms;

import com.beldalin.ttsldriver.etms.dialog.CancelCallback;

class CancelListenerA implements CancelCallback {
	
	final RunningCheckCallBack parent;
	
	CancelListenerA(RunningCheckCallBack parent){
		this.parent = parent;
	}
	
	@Override
	public void onCancel() {
		
	}
	
}
