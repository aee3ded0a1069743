package com.beldalin.ttsldriver.drivercommunity;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ImagePagerAdapter extends android.support.v4.app.ac {
    private ArrayList<Fragment> fragments;

    public ImagePagerAdapter(android.support.v4.app.t fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment a(int position) {
        return fragments.get(position);
    }

    @Override
    public int b() {
        return fragments.size();
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
       super.a(container, position, object);
    }
}
