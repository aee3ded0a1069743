/*
 * Maps a numeric tab type string to a new fragment instance for that tab.
 */
package com.beldalin.ttsldriver.newdriverbang;

import android.app.Fragment;

/**
 * 根据不同的类型创建不同的Fragment
 */
public class FragmentFactory {

	public static Fragment createFragment(String type) {

		Fragment fragment = null;
		// The string must parse as an integer or parseInt throws; values outside 0 to 4 fall
		// through to default and return null.
		switch (Integer.parseInt(type)) {
		case 0:
			fragment = new RecommendNewsFragment();
			break;
		case 1:
			fragment = new NewsFragment();
			break;
		case 2:
			fragment = new CarCareNewsFragment();
			break;
		case 3:
			fragment = new VideoNewsFragment();
			break;
		case 4:
			fragment = new DriverHelpFragment();
			break;
		default:
			break;
		}
		return fragment;
	}

}
