/*
 * Supplies a plain ListView to the pull-to-refresh base and tells the base when the list sits at
 * its top or bottom edge, which is when a pull may start.
 */
package com.weldetec.shop.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that refreshes when pulled down at its top or up at its end.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        return new ListView(context);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    @Override
    protected boolean isReadyForPullDown() {
        ListView lv = getRefreshableView();
        // An empty list counts as ready; otherwise position 0 must be the first visible item and
        // its top must not sit above the top padding, so the list is not scrolled at all.
        return lv.getChildCount() == 0
                || (lv.getFirstVisiblePosition() == 0 && lv.getChildAt(0).getTop() >= lv.getPaddingTop());
    }

    @Override
    protected boolean isReadyForPullUp() {
        ListView lv = getRefreshableView();
        int children = lv.getChildCount();
        // Mirrors the top check: the last adapter position is visible and its bottom lies within
        // the bottom padding.
        return children == 0
                || (lv.getLastVisiblePosition() == lv.getCount() - 1
                && lv.getChildAt(children - 1).getBottom() <= lv.getHeight() - lv.getPaddingBottom());
    }
}
