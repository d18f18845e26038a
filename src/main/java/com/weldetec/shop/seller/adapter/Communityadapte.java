/*
 * Adapts a list of maps to community_list_item rows, reusing recycled row views and filling only
 * the date text. The list is kept by reference, so changes to it show after notifyDataSetChanged.
 */
package com.weldetec.shop.seller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldetec.lijing.seller.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The cancel screen's reasons: one row per map, showing its "date" text.
 */
public class Communityadapte extends BaseAdapter {

	private final Context mContext;
	private final ArrayList<HashMap<String, Object>> mItems;

	public Communityadapte(Context context, ArrayList<HashMap<String, Object>> items) {
		mContext = context;
		mItems = items;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.community_list_item, parent, false);
		}
		TextView date = (TextView) view.findViewById(R.id.community_list_item_date);
		// String.valueOf turns a missing "date" key into the text "null" instead of throwing.
		date.setText(String.valueOf(mItems.get(position).get("date")));
		return view;
	}
}
