package com.beldalin.ttsldriver.newdriverbang;

public class ItemTypeOne extends BaseNewsFragment {

	@Override
	public int getNewsType() {
		return 1;
	}

}
