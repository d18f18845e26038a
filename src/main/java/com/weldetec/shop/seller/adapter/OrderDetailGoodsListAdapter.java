/*
 * Lists the goods of an order, with each row showing a product image, name, price and quantity.
 * These values are read from a BaseBean by string keys. getView inflates a row only when none is
 * recycled and keeps its views in a ViewHolder on the tag. display then fills those views from the
 * bean at the position.
 */
package com.weldetec.shop.seller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldetec.lijing.seller.R;
import com.weldetec.shop.seller.util.ImageUtil;
import com.weldetec.shop.seller.util.PriceUtil;
import com.weldetec.shop.seller.util.http.BaseBean;

import java.util.List;

public class OrderDetailGoodsListAdapter extends MyBaseAdapter {

	private int mType;

	public OrderDetailGoodsListAdapter(Context mContext, List<Object> mList, int mType) {

		this.mContext = mContext;
		this.mList = mList;
		this.mType = mType;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		ViewHolder holder;
		if (view == null) {

			// Inflating with parent and attachToRoot false gives the row the list's layout params
			// while leaving it to the list to attach it.
			view = LayoutInflater.from(mContext).inflate(
					R.layout.order_detail_goods_list_item, parent, false);

			holder = new ViewHolder(view);
			view.setTag(holder);

		} else {

			holder = (ViewHolder) view.getTag();
		}

		display(holder, position);

		return view;
	}

	private void display(ViewHolder holder, int position) {
		
		// Items are read straight from mList and cast, so every element must be a BaseBean.
		BaseBean data = (BaseBean) mList.get(position);
		
		holder.name.setText(data.getStr("cmname"));
		// The quantity string is prefixed with "x", so a num of "3" shows as "x3".
		holder.num.setText("x" + data.getStr("num"));
		holder.price.setText(PriceUtil.formatPrice(data.getStr("cmprice")));
		// The image URL under the "cmimg" key is loaded into the row's ImageView through
		// ImageUtil.
		ImageUtil.displayImage(data.getStr("cmimg"), holder.img);
	}
	
	static class ViewHolder {

		ImageView img;
		TextView name;
		TextView price;
		TextView num;
		
		public ViewHolder(View view) {
			
			img = (ImageView) view.findViewById(R.id.order_detail_goods_list_item_img);
			name = (TextView) view.findViewById(R.id.order_detail_goods_list_item_name);
			price = (TextView) view.findViewById(R.id.order_detail_goods_list_item_price);
			num = (TextView) view.findViewById(R.id.order_detail_goods_list_item_num);
		}
	}
}
