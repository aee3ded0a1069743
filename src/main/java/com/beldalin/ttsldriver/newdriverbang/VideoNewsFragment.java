/*
 * Fixes the news type this BaseNewsFragment subclass reports at 3.
 */
package com.beldalin.ttsldriver.newdriverbang;

public class VideoNewsFragment extends BaseNewsFragment {


	@Override
	public int getNewsType() {
		return 3;
	}

}
