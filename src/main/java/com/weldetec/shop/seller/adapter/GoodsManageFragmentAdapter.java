/*
 * Feeds a pager two GoodsManageListFragment pages, on-shelf goods then off-shelf goods, each
 * created once in the constructor and titled from FRAGMENT_TITLE at the same index.
 */
package com.weldetec.shop.seller.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.weldetec.shop.seller.fragment.GoodsManageListFragment;

public class GoodsManageFragmentAdapter extends FragmentPagerAdapter {
    private final String[] FRAGMENT_TITLE = {"上架的商品", "下架的商品"};
    private GoodsManageListFragment[] mFragments = new GoodsManageListFragment[2];

    public GoodsManageFragmentAdapter(FragmentManager fm) {
        super(fm);

        mFragments[0] = GoodsManageListFragment.newInstance(GoodsManageListFragment.GOODS_ON_SHELVES);
        mFragments[1] = GoodsManageListFragment.newInstance(GoodsManageListFragment.GOODS_OFF_SHELVES);
    }

    @Override
    public GoodsManageListFragment getItem(int position) {
        // Pager positions run from 0 to getCount() - 1, here 0 or 1, so the modulo leaves them
        // unchanged; for example 1 % 2 = 1.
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
