/*
 * Callback that CancelClickListener runs after a MessageDialog's cancel button has dismissed that
 * dialog.
 */
package com.beldalin.ttsldriver.dialog;

public interface CancelCallback {
	void onCancleClick();
}
