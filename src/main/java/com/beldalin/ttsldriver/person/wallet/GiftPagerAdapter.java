/*
 * Fragment pager adapter for the gift voucher screen's tabs, backed by the fragment list passed
 * in. Page titles are fixed by position: 0 is unredeemed and 1 is redeemed. Any other position
 * gets an empty title, even if the list holds more fragments.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 礼券分页适配器
 */
class GiftPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    private List<Fragment> fragments; 
    private FragmentManager fragmentManager;

    final GiftVoucherActivity activity;
    
    public GiftPagerAdapter(GiftVoucherActivity activity, FragmentManager fm,
            List fragments) {
        super(fm);
        this.activity = activity;
        this.fragments = fragments;
        fragmentManager = fm;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {

        String tabLabel = "";
        if (position == 0) {
            tabLabel = "未兑换";
        } else if (position == 1) {
            tabLabel = "已兑换";
        }
        return tabLabel;
    }

}
