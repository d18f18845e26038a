/*
 * Binds Shop records to the rows of the home wash list, showing each record's type number,
 * formatted price, item count and creation time. A row is inflated only when the list passes in no
 * recycled view. Its child views are found once and kept in a ViewHolder on the view's tag, and
 * display refills them for each position. Items must be Shop instances, since getItem's result is
 * cast directly.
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

public class HomeWashListAdapter extends MyBaseAdapter {
	
	private LayoutInflater inflater = null;

	public HomeWashListAdapter(Context mContext, List<Object> orderList) {
		
		this.mContext = mContext;
		this.mList = orderList;
		// The inflater is created once in the constructor and shared by all later getView calls.
		inflater = LayoutInflater.from(mContext);
		
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		final Shop s = (Shop) getItem(position);
		if (view == null) {
			
			// With a null root the row is not attached here, and the layout's root attributes are
			// not resolved against the list.
			view = inflater.inflate(R.layout.home_wash_list_item, null);
			
			ViewHolder holder = new ViewHolder();
			holder.name = (TextView) view.findViewById(R.id.home_wash_list_item_name);
			holder.unread = (ImageView) view.findViewById(R.id.home_wash_list_item_unread);
			holder.vip = (TextView) view.findViewById(R.id.home_wash_list_item_vip);
			holder.price = (TextView) view.findViewById(R.id.home_wash_list_item_price);
			holder.num = (TextView) view.findViewById(R.id.home_wash_list_item_num);
			holder.time = (TextView) view.findViewById(R.id.home_wash_list_item_time);
			view.setTag(holder);
			
		}
		
		// Reading the tag after the branch lets inflated and recycled rows take the same path into
		// display.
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
		
		// All four texts are set on every bind, which clears whatever a recycled row showed
		// before.
		holder.name.setText(s.getTypeNum());
		holder.price.setText(PriceUtil.formatPrice(s.getPrice()));
		// The count is formatted by NumUtil, and a fixed unit suffix is then appended.
		holder.num.setText(NumUtil.formatNum(s.getNum()) + "件商品");
		holder.time.setText(DateUtil.formatDate(s.getCreatetime(), "MM-dd HH:mm"));
	}
}
