/*
 * Picks news type 1 for the inherited news list, where RecommendNewsFragment picks 0.
 */
package com.beldalin.ttsldriver.newdriverbang;

public class NewsFragment extends BaseNewsFragment {
	@Override
	public int getNewsType() {
		return 1;
	}

}
