/*
 * Callbacks that SkinLoadTask makes on the main thread before and after loading a skin.
 */
package com.beldalin.ttsldriver.util.skin;

public interface SkinLoadListener
{
	
	void onLoadStart();
	void onLoadSuccess();
	void onLoadFailure();
}
