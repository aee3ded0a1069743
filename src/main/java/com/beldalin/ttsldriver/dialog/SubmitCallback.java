/*
 * Submit action that AuthDialogs attaches to each MessageDialog it shows.
 */
package com.beldalin.ttsldriver.dialog;

public interface SubmitCallback {
	void onSubmitClick();
}
