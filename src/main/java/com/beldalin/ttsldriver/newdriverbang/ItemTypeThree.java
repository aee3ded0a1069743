package com.beldalin.ttsldriver.newdriverbang;

public class ItemTypeThree extends BaseNewsFragment {


	@Override
	public int getNewsType() {
		return 3;
	}

}
