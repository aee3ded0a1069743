/*
 * Fixes the news type this BaseNewsFragment subclass reports at 2.
 */
package com.beldalin.ttsldriver.newdriverbang;

public class CarCareNewsFragment extends BaseNewsFragment {

	@Override
	public int getNewsType() {
		return 2;
	}

}
