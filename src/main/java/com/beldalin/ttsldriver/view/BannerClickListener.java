/*
 * Callback that CycleViewPager invokes with the BannerItem behind the tapped page.
 */
package com.beldalin.ttsldriver.view;

/**
 * 轮播图点击回调
 */
public interface BannerClickListener {

    void click(BannerItem item);
}
