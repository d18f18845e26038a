/*
 * Sets up HomeOrderListFragment with the wash page's layout ids and the WASH detail type, so
 * tapped rows open OrderDetailActivity in that mode. Rows are built by HomeWashListAdapter, and
 * loading is left to the base class.
 */
package com.weldetec.shop.seller.fragment;

import com.weldetec.lijing.seller.R;
import com.weldetec.shop.seller.activity.OrderDetailActivity;
import com.weldetec.shop.seller.adapter.HomeWashListAdapter;
import com.weldetec.shop.seller.adapter.MyBaseAdapter;

import java.util.List;

/**
 * 洗涤中: orders of type "4".
 */
public class HomeWashFragment extends HomeOrderListFragment {

    public static HomeWashFragment newInstance() {
        return new HomeWashFragment();
    }

    public HomeWashFragment() {
        super(R.layout.fragment_home_wash, R.id.home_wash_lv, R.id.home_wash_refresh,
                "4", OrderDetailActivity.WASH);
    }

    @Override
    protected MyBaseAdapter createAdapter(List<Object> orders) {
        return new HomeWashListAdapter(mActivity, orders);
    }
}
