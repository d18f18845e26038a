/*
 * Hosts the home tab pager and puts a badge on its tab indicator when the event bus reports a
 * shipped-order count. The fragment listens from onCreate until onDestroy, so the badge can change
 * at any time during its life.
 */
package com.weldetec.shop.seller.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weldetec.lijing.seller.R;
import com.weldetec.shop.seller.adapter.HomeFragmentAdapter;
import com.weldetec.shop.seller.vo.EventType;
import com.weldetec.shop.view.viewpager.indicator.TabPageIndicator;

import de.greenrobot.event.EventBus;

public class HomeFragment extends BaseFragment {

    ViewPager viewPager;
    TabPageIndicator viewPagerIndication;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here rather than in onCreateView means that recreating the view does not
        // register a second time.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.home_view_pager);
        viewPagerIndication = (TabPageIndicator) view.findViewById(R.id.home_view_pager_indicator);
        HomeFragmentAdapter homeFragmentAdapter = new HomeFragmentAdapter(getChildFragmentManager());
        viewPager.setAdapter(homeFragmentAdapter);
        // Keeps two pages on each side of the current one alive, instead of the default one.
        viewPager.setOffscreenPageLimit(2);
        viewPagerIndication.setViewPager(viewPager);
    }

    // EventBus Handler
    public void onEventMainThread(EventType eventType) {
        switch (eventType) {
            case UPDATE_TO_SHIPPED_COUNT:// 更新已发货订单数量
                // The event's payload must be an Integer; for example, a payload of 3 sets the
                // indicator badge to 3.
                int count = (Integer) eventType.getObject();
                viewPagerIndication.setBadge(count);
                break;
        }
    }
}
