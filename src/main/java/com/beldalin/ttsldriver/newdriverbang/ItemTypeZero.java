package com.beldalin.ttsldriver.newdriverbang;

public class ItemTypeZero extends BaseNewsFragment {
	@Override
	public int getNewsType() {
		return 0;
	}

}
