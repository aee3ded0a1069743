/*
 * Plain holder: CycleViewPager loads imgUrl into a page and passes the item back when that page is
 * tapped.
 */
package com.beldalin.ttsldriver.view;

/**
 * 轮播图的一项：图片地址和序号
 */
public class BannerItem {

    public String imgUrl;
    public String index;

    public BannerItem(String imgUrl, String index) {
        this.imgUrl = imgUrl;
        this.index = index;
    }
}
