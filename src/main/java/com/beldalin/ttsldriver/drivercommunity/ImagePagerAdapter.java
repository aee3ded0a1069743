/*
 * Serves a prebuilt list of fragments to a ViewPager: the fragment at each position, and the list
 * size as the page count. The list is held by reference, so changes to it must be followed by
 * notifyDataSetChanged.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ImagePagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;

    public ImagePagerAdapter(android.support.v4.app.FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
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
    public void destroyItem(ViewGroup container, int position, Object object) {
       super.destroyItem(container, position, object);
    }
}
