/*
 * Maps a numeric brand code to the resource id of that brand's icon image, using a single static
 * lookup with no state.
 */
package com.beldalin.ttsldriver.dictionaries;

import com.beldalin.ttsldriver.R;

public class BrandIcons {

	/**
	 * Resolves the code with one switch that falls back to 0. Only the listed codes have an icon,
	 * so a code such as 5, 6, 8, 22 or any negative value returns 0. Zero is never a valid Android
	 * resource id, so callers must check for 0 before they pass the result to an image view.
	 */
	public static int getBrandIcon(int brandIcon){
		int boxImg = 0;
		switch (brandIcon) {
			case 1:
				boxImg = R.mipmap.brand_meisaibengchi;
				break;
			case 2:
				boxImg = R.mipmap.brand_sikanniya;
				break;
			case 4:
				boxImg = R.mipmap.brand_leinuo;
				break;
			case 7:
				boxImg = R.mipmap.brand_dafu;
				break;
			case 9:
				boxImg = R.mipmap.brand_riye;
				break;
			case 10:
				boxImg = R.mipmap.brand_wushiling;
				break;
			case 11:
				boxImg = R.mipmap.brand_lingmu;
				break;
			case 12:
				boxImg = R.mipmap.brand_zhongqi;
				break;
			case 13:
				boxImg = R.mipmap.brand_zhongka;
				break;
			case 14:
				boxImg = R.mipmap.brand_futian;
				break;
			case 15:
				boxImg = R.mipmap.brand_yiqijiefang;
				break;
			case 16:
				boxImg = R.mipmap.brand_xinlongma;
				break;
			case 17:
				boxImg = R.mipmap.brand_beifangbengchi;
				break;
			case 18:
				boxImg = R.mipmap.brand_jianghuai;
				break;
			case 19:
				boxImg = R.mipmap.brand_dongfeng;
				break;
			case 20:
				boxImg = R.mipmap.brand_yiweike;
				break;
			case 21:
				boxImg = R.mipmap.brand_hualing;
				break;
			case 23:
				boxImg = R.mipmap.brand_sanling;
				break;
			case 25:
				boxImg = R.mipmap.brand_hongyan;
				break;
			case 26:
				boxImg = R.mipmap.brand_ouman;
				break;
			case 27:
				boxImg = R.mipmap.brand_sitaier;
				break;
			case 31:
				boxImg = R.mipmap.brand_jiangling;
				break;
			// Where a case sits in a switch has no effect on matching, so code 3 resolves here
			// like any other listed code.
			case 3:
				boxImg = R.mipmap.brand_woerwo;
				break;
		}
		return boxImg;
	}
}
