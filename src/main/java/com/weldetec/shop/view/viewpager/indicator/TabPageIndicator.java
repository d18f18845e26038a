/*
 * Builds a horizontal row of equal-width tabs from the pager adapter's page titles and highlights
 * the tab of the current page. setViewPager rebuilds every tab and registers a listener that
 * re-highlights on page selection. It then reapplies the last badge count, so setBadge may be
 * called before or after the pager is set. Each tab is a LinearLayout holding its title; the first
 * one also holds the badge.
 */
package com.weldetec.shop.view.viewpager.indicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetec.lijing.seller.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs, one per page title of a ViewPager: tapping a tab selects its page, swiping moves
 * the selection, and the first tab can carry a count badge.
 */
public class TabPageIndicator extends LinearLayout {

    private static final int SELECTED_BG = Color.parseColor("#E3F2FD");

    private ViewPager mViewPager;
    /**
     * Title views in page order; selectTab goes through each one's parent to colour the whole tab.
     */
    private final List<TextView> mTabs = new ArrayList<>();
    private TextView mBadge;
    /**
     * The last count passed to setBadge, kept so that a rebuilt first tab shows it again.
     */
    private int mBadgeCount;

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        removeAllViews();
        mTabs.clear();
        // The old badge view left with removeAllViews; addTab makes a new one for index 0.
        mBadge = null;
        PagerAdapter adapter = viewPager.getAdapter();
        // A pager without an adapter gives no tabs, so selectTab and setBadge then change nothing
        // on screen.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            addTab(i, adapter.getPageTitle(i));
        }
        viewPager.addOnPageChangeListener(mPageListener);
        selectTab(viewPager.getCurrentItem());
        setBadge(mBadgeCount);
    }

    private void addTab(final int index, CharSequence title) {
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout tab = new LinearLayout(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(0, pad, 0, pad);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(index);
            }
        });
        TextView tvTitle = new TextView(getContext());
        tvTitle.setText(title);
        tvTitle.setTextSize(15);
        tab.addView(tvTitle);
        if (index == 0) {
            // The to-ship count: white on a red circle, hidden while there is none.
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(Color.RED);
            mBadge = new TextView(getContext());
            mBadge.setBackgroundDrawable(circle);
            mBadge.setTextColor(Color.WHITE);
            mBadge.setTextSize(10);
            mBadge.setGravity(Gravity.CENTER);
            // The badge is at least 18dp across (1.5 times the 12dp padding) and sits 4dp from the
            // title.
            mBadge.setMinWidth(pad * 3 / 2);
            mBadge.setMinHeight(pad * 3 / 2);
            mBadge.setVisibility(GONE);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.leftMargin = pad / 3;
            tab.addView(mBadge, lp);
        }
        mTabs.add(tvTitle);
        // Width 0 with weight 1 shares the row equally among the tabs.
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    private void selectTab(int position) {
        for (int i = 0; i < mTabs.size(); i++) {
            boolean selected = i == position;
            TextView tab = mTabs.get(i);
            tab.setSelected(selected);
            // The selected tab gets theme-coloured text on SELECTED_BG; the others get text_dark
            // on white.
            tab.setTextColor(getResources().getColor(selected ? R.color.theme : R.color.text_dark));
            ((View) tab.getParent()).setBackgroundColor(selected ? SELECTED_BG : Color.WHITE);
        }
    }

    /** Shows count on the first (待发货) tab; 0 or less hides it. */
    public void setBadge(int count) {
        mBadgeCount = count;
        // No badge view exists before the first setViewPager or when the adapter has no pages; the
        // count is still stored for later.
        if (mBadge != null) {
            mBadge.setText(String.valueOf(count));
            mBadge.setVisibility(count > 0 ? VISIBLE : GONE);
        }
    }
}
