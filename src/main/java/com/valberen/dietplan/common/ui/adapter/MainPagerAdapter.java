/*
 * Backs a pager with a single page that holds the in-app product list.
 */
package com.valberen.dietplan.common.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valberen.dietplan.common.ui.fragment.SkuListFragment;

/**
 * The home screen's pages: the in-app product list.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
    public MainPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
    }

    /**
     * Builds a new SkuListFragment whatever the position. FragmentPagerAdapter asks only when it
     * holds no fragment for the page yet.
     */
    @Override
    public Fragment getItem(int position) {
        return new SkuListFragment();
    }

    @Override
    public int getCount() {
        return 1;
    }
}
