/*
 * Sets up HomeOrderListFragment with this page's layout, list and refresh-bar ids, status "3" and
 * the UNPAID detail type. Rows are built by HomeUnpaidListAdapter. The base class loads and
 * reloads the orders, and this page reports no count.
 */
package com.weldetec.shop.seller.fragment;

import com.weldetec.lijing.seller.R;
import com.weldetec.shop.seller.activity.OrderDetailActivity;
import com.weldetec.shop.seller.adapter.HomeUnpaidListAdapter;
import com.weldetec.shop.seller.adapter.MyBaseAdapter;

import java.util.List;

/**
 * 已完成: orders of type "3".
 */
public class HomeUnpaidFragment extends HomeOrderListFragment {

    public static HomeUnpaidFragment newInstance() {
        return new HomeUnpaidFragment();
    }

    public HomeUnpaidFragment() {
        super(R.layout.fragment_home_unpaid, R.id.home_unpaid_lv, R.id.home_unpaid_refresh,
                "3", OrderDetailActivity.UNPAID);
    }

    @Override
    protected MyBaseAdapter createAdapter(List<Object> orders) {
        return new HomeUnpaidListAdapter(mActivity, orders);
    }
}
