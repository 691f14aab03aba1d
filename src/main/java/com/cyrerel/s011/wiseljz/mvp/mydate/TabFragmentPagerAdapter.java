/*
 * Feeds a ViewPager from a fixed fragment list. getItem returns the stored fragment at the
 * position and getCount the list size, so the list must be non-null and keep its order.
 */
package com.cyrerel.s011.wiseljz.mvp.mydate;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * One ViewPager page per fragment of the list, in list order.
 */
public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> list;

    public TabFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
