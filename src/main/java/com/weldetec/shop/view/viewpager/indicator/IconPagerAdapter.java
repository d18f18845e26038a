package com.weldetec.shop.view.viewpager.indicator;

/**
 * A pager adapter that gives IconPageIndicator an icon for each page: a drawable id, or when that
 * is 0, an image url.
 */
public interface IconPagerAdapter {
    int getIconResId(int index);

    String getIconUrl(int index);

    int getCount();
}
