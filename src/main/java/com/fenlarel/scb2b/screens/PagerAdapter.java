/*
 * Feeds a ViewPager from two parallel arrays: getItem and getPageTitle index frags and titles by
 * the same position. getCount uses frags.length, so titles needs at least that many entries.
 * FragmentPagerAdapter keeps created fragments in its FragmentManager and asks getItem only for
 * positions it has not made yet.
 */
package com.fenlarel.scb2b.screens;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pages over a fixed array of fragments. frags[i] is shown under titles[i], which the
 * TabPageIndicator reads through getPageTitle.
 */
public class PagerAdapter extends FragmentPagerAdapter {

    private Fragment[] frags;
    private String[] titles;

    public PagerAdapter(FragmentManager fm, Fragment[] frags, String[] titles) {
        super(fm);
        this.frags = frags;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return frags[position];
    }

    @Override
    public int getCount() {
        return frags.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
