/*
 * Lists products in one shelf state and lets the seller move a product to the other state. The
 * type given to the constructor, compared with GoodsManageListFragment.GOODS_ON_SHELVES and
 * GOODS_OFF_SHELVES, picks the button look, the endpoint posted to and the failure toast text. A
 * tap posts the shop id and product id through HttpUtil; on a "00" code the row is removed and an
 * UPDATE_GOODS_LIST event carrying the type goes out on EventBus, otherwise a toast reports
 * failure. A progress dialog shows from the start of the request until it finishes.
 */
package com.weldetec.shop.seller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldetec.lijing.seller.R;
import com.weldetec.shop.seller.MyApplication;
import com.weldetec.shop.seller.fragment.GoodsManageListFragment;
import com.weldetec.shop.seller.util.ImageUtil;
import com.weldetec.shop.seller.util.ProgressDialogUtil;
import com.weldetec.shop.seller.util.ToastUtil;
import com.weldetec.shop.seller.util.http.HttpUtil;
import com.weldetec.shop.seller.vo.EventType;
import com.weldetec.shop.seller.vo.Product;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsManageListAdapter extends MyBaseAdapter {
    public static final String TAG = "GoodsManageListAdapter";

    /**
     * Shelf state shared by every product in this list; it is set only in the constructor.
     */
    private int mType;

    public GoodsManageListAdapter(Context context, int type, List<Object> list) {
        mContext = context;
        mType = type;
        mList = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        final Product product = (Product) getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.goods_manage_list_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        display(product, viewHolder, position);
        return convertView;
    }

    private void display(final Product product, ViewHolder viewHolder, final int position) {
        ImageUtil.displayImage(product.getCmimg(), viewHolder.img);
        viewHolder.name.setText(product.getCmname());
        viewHolder.price.setText(product.getCmprice());
        // Every row gets the same button, since mType is fixed: on-shelf lists get the black
        // drawable with one label, off-shelf lists the red drawable with the other.
        if (mType == GoodsManageListFragment.GOODS_ON_SHELVES) {
            viewHolder.onOrOffShelves.setBackgroundResource(R.drawable.common_btn_black_small_bg);
            viewHolder.onOrOffShelves.setText("下 架");
        } else if (mType == GoodsManageListFragment.GOODS_OFF_SHELVES) {
            viewHolder.onOrOffShelves.setBackgroundResource(R.drawable.common_btn_red_small_bg);
            viewHolder.onOrOffShelves.setText("上 架");
        }
        // Set again on each bind, so a recycled row acts on the product and position it now shows.
        viewHolder.onOrOffShelves.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOrOffShelvesGoods(product, position);
            }
        });

    }

    private void onOrOffShelvesGoods(final Product product, final int position) {
        RequestParams params = new RequestParams();
        // The shop id comes from MyApplication.mUser, which must already hold the signed-in user
        // when the button is tapped.
        params.put("shopid", MyApplication.mUser.getSid());
        params.put("cmid", product.getCmid());
        String mapping = null;
        // The endpoint depends on the list's shelf state, with one path for each state.
        if (mType == GoodsManageListFragment.GOODS_ON_SHELVES) {
            mapping = "commodity/interfaceorderszxjsp";
        } else if (mType == GoodsManageListFragment.GOODS_OFF_SHELVES) {
            mapping = "commodity/interfaceorderszsjsp";
        }
        HttpUtil.getInstance().post(mapping, params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                ProgressDialogUtil.show(mContext, false);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    String retCode = response.getString("code");
                    // Only a "code" of "00" counts as success; any other code, a missing code
                    // (JSONException) or a request failure ends in the same failure toast.
                    if ("00".equals(retCode)) {
                        removeItem(position);
                        // Subscribers get the event with mType attached, telling them which list
                        // the product left.
                        EventBus.getDefault().post(EventType.UPDATE_GOODS_LIST.setObject(mType));
                    } else {
                        if (mType == GoodsManageListFragment.GOODS_ON_SHELVES) {
                            ToastUtil.showToast("商品下架失败");
                        } else if (mType == GoodsManageListFragment.GOODS_OFF_SHELVES) {
                            ToastUtil.showToast("商品上架失败");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mType == GoodsManageListFragment.GOODS_ON_SHELVES) {
                        ToastUtil.showToast("商品下架失败");
                    } else if (mType == GoodsManageListFragment.GOODS_OFF_SHELVES) {
                        ToastUtil.showToast("商品上架失败");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                if (mType == GoodsManageListFragment.GOODS_ON_SHELVES) {
                    ToastUtil.showToast("商品下架失败");
                } else if (mType == GoodsManageListFragment.GOODS_OFF_SHELVES) {
                    ToastUtil.showToast("商品上架失败");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and failure, so the dialog shown in onStart
                // closes on either path.
                ProgressDialogUtil.close();
            }
        });
    }

    static class ViewHolder {
        ImageView img;
        TextView name;
        TextView price;
        TextView onOrOffShelves;

        public ViewHolder(View view) {
            img = (ImageView) view.findViewById(R.id.goods_manage_list_item_img);
            name = (TextView) view.findViewById(R.id.goods_manage_list_item_name);
            price = (TextView) view.findViewById(R.id.goods_manage_list_item_price);
            onOrOffShelves = (TextView) view.findViewById(R.id.goods_manage_list_item_on_or_off_shelves);
        }
    }
}
