/*
 * Binds Shop records to the rows of the home unpaid list, showing each record's type number,
 * formatted price, item count and creation time. getView inflates a row only when no recycled view
 * is offered. It keeps the row's child views in a ViewHolder stored as the view's tag, then calls
 * display to fill them from the record at the position. Every list item must be a Shop, because
 * getItem's result is cast without a check.
 */
package com.weldetec.shop.seller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldetec.lijing.seller.R;
import com.weldetec.shop.seller.util.DateUtil;
import com.weldetec.shop.seller.util.NumUtil;
import com.weldetec.shop.seller.util.PriceUtil;
import com.weldetec.shop.seller.vo.Shop;

import java.util.List;

public class HomeUnpaidListAdapter extends MyBaseAdapter {
	
	private LayoutInflater inflater = null;

	public HomeUnpaidListAdapter(Context mContext, List<Object> orderList) {
		
		this.mContext = mContext;
		this.mList = orderList;
		// One inflater is built from the context and reused for every row that needs inflating.
		inflater = LayoutInflater.from(mContext);
		
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final Shop s = (Shop) getItem(position);
		if (view == null) {
			
			// The layout is inflated with a null root, so it is not attached here and its root
			// layout attributes are not resolved against the list.
			view = inflater.inflate(R.layout.home_unpaid_list_item, null);
			
			ViewHolder holder = new ViewHolder();
			holder.name = (TextView) view.findViewById(R.id.home_unpaid_list_item_name);
			holder.unread = (ImageView) view.findViewById(R.id.home_unpaid_list_item_unread);
			holder.vip = (TextView) view.findViewById(R.id.home_unpaid_list_item_vip);
			holder.price = (TextView) view.findViewById(R.id.home_unpaid_list_item_price);
			holder.num = (TextView) view.findViewById(R.id.home_unpaid_list_item_num);
			holder.time = (TextView) view.findViewById(R.id.home_unpaid_list_item_time);
			view.setTag(holder);
			
		}
		
		// New and recycled rows both read the holder back from the tag, so one code path serves
		// both.
		ViewHolder holder = (ViewHolder) view.getTag();
		display(s, holder, position);
		
		return view;
	}
	
	static class ViewHolder {
		
		TextView name;
		ImageView unread;
		TextView vip;
		TextView price;
		TextView num;
		TextView time;
	}
	
	private void display(Shop s, ViewHolder holder, int position) {
		
		// Each call overwrites all four text fields, so a recycled row shows none of its previous
		// record's values.
		holder.name.setText(s.getTypeNum());
		holder.price.setText(PriceUtil.formatPrice(s.getPrice()));
		holder.num.setText(NumUtil.formatNum(s.getNum()) + "件商品");
		// The pattern gives month-day and 24-hour time, such as "03-07 14:05".
		holder.time.setText(DateUtil.formatDate(s.getCreatetime(), "MM-dd HH:mm"));
	}
}
