/*
 * Shows help pictures as swipeable pages. The pictures come from S36PagerAdapter, and home closes
 * the screen.
 */
package com.fenlarel.scb2b.screens;

import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.view.MenuItem;
import com.fenlarel.scb2b.B2BActivity;
import com.dralanix.sab2b.R;

public class S36Help extends B2BActivity {

    private FragmentPagerAdapter adapter;
    private ViewPager pager;

    @Override
    public void onB2BCreated(Bundle savedInstanceState) {
        setContentView(R.layout.s36_help_pic);
        setTitle(getString(R.string.s36_hlp_tv_title));
        showLeftText(getString(R.string.global_helpcenter));
        showUpMark();
        hideLeftIcon();
        // The adapter uses the support fragment manager, so its pages are support-library
        // fragments.
        adapter = new S36PagerAdapter(getSupportFragmentManager());
        pager = (ViewPager) findViewById(R.id.s36_pic_pager);
        pager.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen; other items return false so they are treated as unhandled.
        boolean handled = false;
        switch (item.getItemId()) {
        case android.R.id.home:
            this.finish();
            handled = true;
            break;
        default:
            break;
        }
        return handled;
    }
}
