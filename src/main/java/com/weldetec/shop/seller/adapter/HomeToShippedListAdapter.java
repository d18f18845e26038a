/*
 * Renders rows of Shop orders with a type number, a formatted price, an item count and a creation
 * time. getView inflates a row once, fills a ViewHolder by hand, stores it in the view's tag and
 * reads it back when a row is recycled; display then binds the four shown fields. The unread and
 * vip views are looked up but display leaves them unset.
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

public class HomeToShippedListAdapter extends MyBaseAdapter {

    private LayoutInflater inflater = null;

    public HomeToShippedListAdapter(Context context, List<Object> orderList) {
        mContext = context;
        mList = orderList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        final Shop shop = (Shop) getItem(position);


        if (convertView == null) {
            // Inflating without a parent means the row root's layout_* attributes from the XML are
            // ignored.
            convertView = inflater.inflate(R.layout.home_toshipped_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) convertView.findViewById(R.id.home_toshipped_list_item_name);
            viewHolder.unread = (ImageView) convertView.findViewById(R.id.home_toshipped_list_item_unread);
            viewHolder.vip = (TextView) convertView.findViewById(R.id.home_toshipped_list_item_vip);
            viewHolder.price = (TextView) convertView.findViewById(R.id.home_toshipped_list_item_price);
            viewHolder.num = (TextView) convertView.findViewById(R.id.home_toshipped_list_item_num);
            viewHolder.time = (TextView) convertView.findViewById(R.id.home_toshipped_list_item_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        display(shop, viewHolder, position);

        return convertView;
    }


    private void display(final Shop shop, ViewHolder viewHolder, int position) {
        viewHolder.name.setText(shop.getTypeNum());
        viewHolder.price.setText(PriceUtil.formatPrice(shop.getPrice()));
        // The count is formatted, then the fixed item-count suffix is appended to it.
        viewHolder.num.setText(NumUtil.formatNum(shop.getNum()) + "件商品");
        // Creation time in the "MM-dd HH:mm" pattern: month, day, hour and minute, with no year.
        viewHolder.time.setText(DateUtil.formatDate(shop.getCreatetime(), "MM-dd HH:mm"));

    }


    /**
     * Caches the row's views so a recycled row is rebound without further lookups.
     */
    static class ViewHolder {
        TextView name;
        ImageView unread;
        TextView vip;
        TextView price;
        TextView num;
        TextView time;
    }

}
