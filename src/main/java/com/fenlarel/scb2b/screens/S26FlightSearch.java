/*
 * Builds the flight search screen as two swipeable tabs in a ViewPager, one searching by flight
 * number and one by departure and arrival. The tab strip is a TabPageIndicator bound to that
 * pager, and the query button gets a click listener.
 */
package com.fenlarel.scb2b.screens;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fenlarel.scb2b.B2BActivity;
import com.viewpagerindicator.TabPageIndicator;
import com.dralanix.sab2b.R;

public class S26FlightSearch extends B2BActivity {

    @Override
    public void onB2BCreated(Bundle savedInstanceState) {
        setContentView(R.layout.s26_flightsearch);
        // Fragments are listed in the same order as their tab titles below.
        Fragment[] frags = { 
            new S26FragmentByFlight(), 
            new S26FragmentByLocation() };
        String[] titles = { 
            getString(R.string.s26_fls_tab_byflightno),
            getString(R.string.s26_fls_tab_bydeparr) };
        FragmentPagerAdapter adapter = new PagerAdapter(
                getSupportFragmentManager(), frags, titles);
        ViewPager pager = (ViewPager) findViewById(R.id.s26_fls_pager);
        pager.setAdapter(adapter);
        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.s26_fls_indicator);
        // Bound after the pager has its adapter, because the indicator reads the adapter when it
        // is attached.
        indicator.setViewPager(pager);
        findViewById(R.id.s26_fls_bt_query).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
