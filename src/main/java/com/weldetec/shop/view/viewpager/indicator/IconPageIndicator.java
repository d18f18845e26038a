/*
 * Builds one icon view per adapter page inside a horizontally scrolling row and keeps the
 * highlighted icon in step with the pager. setViewPager registers this view as the pager's page
 * change listener and rebuilds the icons. onPageSelected re-highlights, and each of the three
 * callbacks is passed on to an optional extra listener. An icon tap calls setCurrentItem, which
 * comes back through onPageSelected.
 */
package com.weldetec.shop.view.viewpager.indicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.weldetec.shop.seller.util.ImageUtil;

/**
 * A horizontal strip with an icon per page of a ViewPager whose adapter is an IconPagerAdapter.
 * The current page's icon is selected and opaque; tapping an icon shows its page.
 */
public class IconPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final LinearLayout mIconsLayout;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;

    public IconPageIndicator(Context context) {
        this(context, null);
    }

    public IconPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mIconsLayout = new LinearLayout(context);
        addView(mIconsLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaches from the earlier pager so that two pagers never both drive this strip.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        buildIcons();
    }

    /** Page changes are passed on to this listener too. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    private void buildIcons() {
        mIconsLayout.removeAllViews();
        // The adapter must implement IconPagerAdapter, or the cast throws ClassCastException; with
        // no adapter the row stays empty.
        IconPagerAdapter adapter = (IconPagerAdapter) mViewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        // Icons are 48dp squares with a margin of a twelfth of that, 4dp, on every side.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        int margin = size / 12;
        for (int i = 0; i < adapter.getCount(); i++) {
            ImageView icon = new ImageView(getContext());
            icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            // A resource id of 0 means there is no drawable, so the url is loaded through
            // ImageUtil.
            if (adapter.getIconResId(i) != 0) {
                icon.setImageResource(adapter.getIconResId(i));
            } else {
                ImageUtil.displayImage(adapter.getIconUrl(i), icon);
            }
            final int index = i;
            icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(index);
                }
            });
            mIconsLayout.addView(icon, params);
        }
        // Marks the pager's current page right after building, because onPageSelected fires only
        // on later changes.
        setCurrentItem(mViewPager.getCurrentItem());
    }

    private void setCurrentItem(int item) {
        for (int i = 0; i < mIconsLayout.getChildCount(); i++) {
            View icon = mIconsLayout.getChildAt(i);
            boolean selected = i == item;
            icon.setSelected(selected);
            icon.setAlpha(selected ? 1f : 0.4f);
            if (selected) {
                // Centres the selected icon; e.g. strip width 1080 and a 144-wide icon at left 456
                // give 456-468=-12, which smoothScrollTo clamps to 0.
                smoothScrollTo(icon.getLeft() - (getWidth() - icon.getWidth()) / 2, 0);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Scroll events and state events are only relayed; the strip does not react to them.
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
