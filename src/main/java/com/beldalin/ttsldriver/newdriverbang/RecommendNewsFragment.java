/*
 * Picks news type 0 for the inherited news list, where NewsFragment picks 1.
 */
package com.beldalin.ttsldriver.newdriverbang;

public class RecommendNewsFragment extends BaseNewsFragment {

	@Override
	public int getNewsType() {
		return 0;
	}

}
