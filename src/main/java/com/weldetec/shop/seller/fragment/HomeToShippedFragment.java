/*
 * Sets up HomeOrderListFragment for to-be-shipped orders through the constructor arguments and
 * supplies the row adapter. The base class does the loading and calls onOrdersLoaded after each
 * load.
 */
package com.weldetec.shop.seller.fragment;

import com.weldetec.lijing.seller.R;
import com.weldetec.shop.seller.activity.OrderDetailActivity;
import com.weldetec.shop.seller.adapter.HomeToShippedListAdapter;
import com.weldetec.shop.seller.adapter.MyBaseAdapter;
import com.weldetec.shop.seller.vo.EventType;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 待发货: orders of type "1"; each load posts their number for the tab's badge.
 */
public class HomeToShippedFragment extends HomeOrderListFragment {

    public static HomeToShippedFragment newInstance() {
        return new HomeToShippedFragment();
    }

    public HomeToShippedFragment() {
        super(R.layout.fragment_home_toshipped, R.id.home_toshipped_lv, R.id.home_toshipped_refresh,
                "1", OrderDetailActivity.TO_SHIPPED);
    }

    @Override
    protected MyBaseAdapter createAdapter(List<Object> orders) {
        return new HomeToShippedListAdapter(mActivity, orders);
    }

    @Override
    protected void onOrdersLoaded(int count) {
        // The count travels with the shared event through setObject. An empty order list posts 0.
        EventBus.getDefault().post(EventType.UPDATE_TO_SHIPPED_COUNT.setObject(count));
    }
}
