package com.beldalin.ttsldriver.newdriverbang;

import android.app.Fragment;

/**
 * 根据不同的类型创建不同的Fragment
 */
public class FragmentFactory {

	public static Fragment createFragment(String type) {

		Fragment fragment = null;
		switch (Integer.parseInt(type)) {
		case 0:
			fragment = new ItemTypeOne();
			break;
		case 1:
			fragment = new ItemTypeZero();
			break;
		case 2:
			fragment = new ItemTypeTwo();
			break;
		case 3:
			fragment = new ItemTypeThree();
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
