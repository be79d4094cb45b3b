/*
 * Supplies one help fragment per drawable in IDS, in array order, so the page count always equals
 * the number of ids.
 */
package com.fenlarel.scb2b.screens;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dralanix.sab2b.R;

public class S36PagerAdapter extends FragmentPagerAdapter {

    private static final int[] IDS = { R.drawable.s36_sp1,
        R.drawable.s36_sp2, R.drawable.s36_sp3, R.drawable.s36_sp4 };
    public S36PagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
       
        // The pager passes positions 0 to getCount() - 1, so with four ids this reads IDS[0]
        // through IDS[3].
        return S36Fragment.newInstance(IDS[position]);
    }

    @Override
    public int getCount() {
        return IDS.length;
    }
    
    

}
