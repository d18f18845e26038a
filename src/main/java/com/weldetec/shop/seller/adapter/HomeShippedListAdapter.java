/*
 * Renders rows of Shop orders, each showing a type number, a formatted price, an item count and a
 * creation time. On first inflation getView builds a ViewHolder by hand and stores it in the
 * view's tag, reads it back for recycled rows, then calls display to bind the fields. The unread
 * and vip views are looked up, but display does not set them.
 */
package com.weldetec.shop.seller.adapter;

import android.content.Context;
import android.util.Log;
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

public class HomeShippedListAdapter extends MyBaseAdapter {

    private LayoutInflater inflater = null;

    public HomeShippedListAdapter(Context context, List<Object> orderList) {
        mContext = context;
        mList = orderList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        final Shop shop = (Shop) getItem(position);


        if (convertView == null) {
            // Inflated with no parent, so layout_* attributes on the row's root element are not
            // applied.
            convertView = inflater.inflate(R.layout.home_shipped_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) convertView.findViewById(R.id.home_shipped_list_item_name);
            viewHolder.unread = (ImageView) convertView.findViewById(R.id.home_shipped_list_item_unread);
            viewHolder.vip = (TextView) convertView.findViewById(R.id.home_shipped_list_item_vip);
            viewHolder.price = (TextView) convertView.findViewById(R.id.home_shipped_list_item_price);
            viewHolder.result = (TextView) convertView.findViewById(R.id.home_shipped_list_item_result);
            viewHolder.time = (TextView) convertView.findViewById(R.id.home_shipped_list_item_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        display(shop, viewHolder, position);
        // The read flag is fetched after binding and only logged.
        String isread=shop.getIsread();
        Log.e("已读",""+isread);
        return convertView;
    }


    private void display(final Shop shop, ViewHolder viewHolder, int position) {
        viewHolder.name.setText(shop.getTypeNum());
        viewHolder.price.setText(PriceUtil.formatPrice(shop.getPrice()));
        // The formatted count gets a fixed suffix after it; if formatNum returns "3", the text is
        // "3件商品".
        viewHolder.result.setText(NumUtil.formatNum(shop.getNum()) + "件商品");
        // The pattern "MM-dd HH:mm" shows month, day, hour and minute, leaving out the year and
        // seconds.
        viewHolder.time.setText(DateUtil.formatDate(shop.getCreatetime(), "MM-dd HH:mm"));

    }


    /**
     * Holds the six row views looked up in getView, so later binds skip findViewById.
     */
    static class ViewHolder {
        TextView name;
        ImageView unread;
        TextView vip;
        TextView price;
        TextView result;
        TextView time;
    }

}
