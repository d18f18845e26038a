/*
 * An adapter for a member list. For each position it inflates a vip_list_item row when none is
 * recycled and keeps the row's header image, name, enterprise name and debt views in a ViewHolder
 * on the view's tag. It then calls display with the row, its holder and the position.
 */
package com.weldetec.shop.seller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldetec.lijing.seller.R;
import com.weldetec.shop.view.SelectableRoundedImageView;

import java.util.List;

public class VipListAdapter extends MyBaseAdapter {

	/**
	 * This constructor assigns only the context, so mList keeps whatever value MyBaseAdapter gives
	 * it.
	 */
	public VipListAdapter(Context mContext) {

		this.mContext = mContext;
	}
	
	public VipListAdapter(Context mContext, List<Object> orderList) {
		
		this.mContext = mContext;
		this.mList = orderList;
		
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		ViewHolder holder;
		if (view == null) {

			// The row is inflated against parent without attaching, so the list's layout params
			// apply when the list adds it.
			view = LayoutInflater.from(mContext).inflate(
					R.layout.vip_list_item, parent, false);

			holder = new ViewHolder(view);
			view.setTag(holder);

		} else {

			// A recycled row already carries its holder, so findViewById is not repeated for it.
			holder = (ViewHolder) view.getTag();
		}

		display(view, holder, position);

		return view;
	}

	private void display(View view, ViewHolder holder, int position) {

	}

	static class ViewHolder {

		SelectableRoundedImageView header;
		TextView name;
		TextView enterpriseName;
		TextView debt;

		public ViewHolder(View view) {

			header = (SelectableRoundedImageView) view.findViewById(R.id.vip_list_item_header);
			name = (TextView) view.findViewById(R.id.vip_list_item_name);
			enterpriseName = (TextView) view.findViewById(R.id.vip_list_item_enterprise_name);
			debt = (TextView) view.findViewById(R.id.vip_list_item_debt);
		}
	}
}
