package com.beldalin.ttsldriver.newdriverbang;

public class ItemTypeTwo extends BaseNewsFragment {

	@Override
	public int getNewsType() {
		return 2;
	}

}
