/*
 * Stores the hosting activity when the fragment attaches, so subclasses can use mActivity as a
 * context. initView is an empty hook that subclasses override to bind views.
 */
package com.weldetec.shop.seller.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * mActivity is the hosting screen from onAttach on.
 */
public abstract class BaseFragment extends Fragment {

	protected FragmentActivity mActivity;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mActivity = getActivity();
	}

	protected void initView(View view) {
	}
}
