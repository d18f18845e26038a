/*
 * Inflates fragment_business and, in initView, shows the shop name of the logged-in user.
 */
package com.weldetec.shop.seller.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldetec.lijing.seller.R;
import com.weldetec.shop.seller.MyApplication;

/**
 * 商家: the shop's entries. Each row has android:onClick="onClick", so the hosting MainActivity
 * handles the clicks.
 */
public class BusinessFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_business, container, false);
        initView(view);
        return view;
    }

    @Override
    protected void initView(View view) {
        TextView tvShopName = (TextView) view.findViewById(R.id.business_shop_name);
        // Before login mUser is null, and the name view keeps the text from its layout.
        if (MyApplication.mUser != null) {
            tvShopName.setText(MyApplication.mUser.getSname());
        }
    }
}
