package com.weldetec.shop.seller.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over mList; subclasses set mContext and mList and build the rows.
 */
public abstract class MyBaseAdapter extends BaseAdapter {

	protected Context mContext;

	protected List<Object> mList;

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void removeItem(int position) {
		mList.remove(position);
		notifyDataSetChanged();
	}
}
