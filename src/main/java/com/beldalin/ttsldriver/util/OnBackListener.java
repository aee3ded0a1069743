/*
 * Lets a screen replace TitleBarView's default back action of finishing the activity.
 */
package com.beldalin.ttsldriver.util;

public interface OnBackListener {
	void onBack();
}
