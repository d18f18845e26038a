package com.weldetec.shop.seller.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.weldetec.shop.seller.activity.OrderDetailActivity;
import com.weldetec.shop.seller.adapter.MyBaseAdapter;
import com.weldetec.shop.seller.util.ModUnit;
import com.weldetec.shop.seller.util.ProgressDialogUtil;
import com.weldetec.shop.seller.util.http.HttpUtil;
import com.weldetec.shop.seller.vo.Shop;
import com.weldetec.shop.view.pulltorefresh.PullToRefreshBase;
import com.weldetec.shop.view.pulltorefresh.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * One order page of the home pager: the shop's orders of one status from order/orderCountList in
 * a pull-to-refresh list with a refresh bar; a row opens OrderDetailActivity. Subclasses give the
 * layout and its ids, the status, the detail type and the row adapter.
 */
public abstract class HomeOrderListFragment extends BaseFragment {

    private final int mLayoutId;
    private final int mListId;
    private final int mRefreshBarId;
    private final String mOrderType;
    private final int mDetailType;

    PullToRefreshListView lvOrders;
    private List<Object> mOrderList;
    private MyBaseAdapter mAdapter;

    /**
     * @param orderType  the "type" sent to order/orderCountList (the orders' status)
     * @param detailType the OrderDetailActivity type a tapped row opens with
     */
    protected HomeOrderListFragment(int layoutId, int listId, int refreshBarId, String orderType, int detailType) {
        mLayoutId = layoutId;
        mListId = listId;
        mRefreshBarId = refreshBarId;
        mOrderType = orderType;
        mDetailType = detailType;
    }

    protected abstract MyBaseAdapter createAdapter(List<Object> orders);

    /** Called after each successful load with the number of orders now listed. */
    protected void onOrdersLoaded(int count) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(mLayoutId, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the page comes back, e.g. after an order was shipped or cancelled.
        getData();
    }

    @Override
    protected void initView(View view) {
        lvOrders = (PullToRefreshListView) view.findViewById(mListId);
        lvOrders.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The server sends the whole list, so there is no next page: reload it.
                getData();
            }
        });
        view.findViewById(mRefreshBarId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOrderList.clear();
                mAdapter.notifyDataSetChanged();
                getData();
            }
        });
        lvOrders.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Shop order = (Shop) parent.getItemAtPosition(position);
                OrderDetailActivity.startOrderDetailActivity(mActivity, mDetailType,
                        order.getOrderid(), order.getTypeNum(), order.getPrice());
            }
        });
        mOrderList = new ArrayList<>();
        mAdapter = createAdapter(mOrderList);
        lvOrders.setAdapter(mAdapter);
    }

    /**
     * 获取订单列表
     */
    private void getData() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("shopid", ModUnit.getShareData(getActivity(), "id", "us"));
        requestParams.put("type", mOrderType);
        HttpUtil.getInstance().post("order/orderCountList", requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                ProgressDialogUtil.show(mActivity, false);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    List<Shop> orders = new Gson().fromJson(response.getJSONArray("shops").toString(),
                            new TypeToken<List<Shop>>() {
                            }.getType());
                    mOrderList.clear();
                    mOrderList.addAll(orders);
                    mAdapter.notifyDataSetChanged();
                    onOrdersLoaded(orders.size());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                ProgressDialogUtil.close();
            }
        });
    }
}
