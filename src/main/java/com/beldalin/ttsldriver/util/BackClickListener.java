/*
 * Callback that lets a screen replace the default back-button action.
 */
package com.beldalin.ttsldriver.util;

public interface BackClickListener {

	/**
	 * 返回事件监听
	 */
	public void onBack();

}
