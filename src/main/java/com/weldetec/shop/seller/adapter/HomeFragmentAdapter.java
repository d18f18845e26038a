/*
 * Feeds a pager four order fragments, created once in the constructor and titled from
 * FRAGMENT_TITLE at the same index. Index 0 is HomeToShippedFragment, 1 HomeWashFragment, 2
 * HomeShippedFragment and 3 HomeUnpaidFragment, so reordering either array changes which title
 * goes with which page.
 */
package com.weldetec.shop.seller.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.weldetec.shop.seller.fragment.HomeShippedFragment;
import com.weldetec.shop.seller.fragment.HomeToShippedFragment;
import com.weldetec.shop.seller.fragment.HomeUnpaidFragment;
import com.weldetec.shop.seller.fragment.HomeWashFragment;

public class HomeFragmentAdapter extends FragmentPagerAdapter {
    private final String[] FRAGMENT_TITLE = {"待发货", "洗涤中", "已取消", "已完成"};
    private Fragment[] mFragments = new Fragment[4];

    public HomeFragmentAdapter(FragmentManager fm) {
        super(fm);
        mFragments[0] = HomeToShippedFragment.newInstance();
        mFragments[1] = HomeWashFragment.newInstance();
        mFragments[2] = HomeShippedFragment.newInstance();
        mFragments[3] = HomeUnpaidFragment.newInstance();
    }

    @Override
    public Fragment getItem(int position) {
        // Positions run from 0 to 3, so the modulo keeps each one as is; for example 2 % 4 = 2.
        return mFragments[position % FRAGMENT_TITLE.length];
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return FRAGMENT_TITLE[position % FRAGMENT_TITLE.length];
    }
}
