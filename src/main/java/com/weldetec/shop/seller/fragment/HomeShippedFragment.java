/*
 * Lists a shop's orders of type "5" in a pull-to-refresh list and opens an order's detail screen
 * in shipped mode when a row is tapped. getData posts the stored shop id to the order list
 * endpoint and, on success, puts a new adapter over the shared list. The first page is reloaded
 * from several places: view creation, every onResume, pull-down, a tap on the refresh bar, and a
 * REFUSH event on the bus. The fragment subscribes when its view is built and unsubscribes in
 * onDestroy.
 */
package com.weldetec.shop.seller.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.weldetec.lijing.seller.R;
import com.weldetec.shop.seller.activity.OrderDetailActivity;
import com.weldetec.shop.seller.adapter.HomeShippedListAdapter;
import com.weldetec.shop.seller.util.ModUnit;
import com.weldetec.shop.seller.util.ProgressDialogUtil;
import com.weldetec.shop.seller.util.http.HttpUtil;
import com.weldetec.shop.seller.vo.EventType;
import com.weldetec.shop.seller.vo.Shop;
import com.weldetec.shop.view.pulltorefresh.PullToRefreshBase;
import com.weldetec.shop.view.pulltorefresh.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class HomeShippedFragment extends BaseFragment {
    private final String TAG = "HomeShippedFragment";

    PullToRefreshListView lvShipped;
    TextView tvTotalSales;
    TextView tvShippedPaid;
    TextView tvShippedBalance;
    private int mCurrentPage = 1;

    private List<Object> mOrderList;
    private HomeShippedListAdapter mHomeShippedListAdapter;
    LinearLayout shuax;
    public static HomeShippedFragment newInstance() {
        return new HomeShippedFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the rows first means the old orders are not shown while the reload runs. This
        // relies on initView having created the list and adapter in onCreateView, which runs
        // before onResume.
        mOrderList.clear();
        mHomeShippedListAdapter.notifyDataSetChanged();
        getData(1);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_shipped, container, false);
        // The check is needed because onCreateView can run again for the same instance, while
        // unregistering happens only in onDestroy; EventBus throws when an already registered
        // subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView(view);
        getPlatformBalance();
        getData(mCurrentPage);
        return view;
    }

    @Override
    protected void initView(View view) {
        lvShipped = (PullToRefreshListView) view.findViewById(R.id.home_shipped_lv);
        tvTotalSales = (TextView) view.findViewById(R.id.home_shipped_total_sales);
        tvShippedPaid = (TextView) view.findViewById(R.id.home_shipped_paid);
        tvShippedBalance = (TextView) view.findViewById(R.id.home_shipped_balance);
        lvShipped.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down reloads the first page and the balance; pull-up asks for the page
                // after mCurrentPage.
                getData(1);
                getPlatformBalance();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getData(mCurrentPage + 1);
            }
        });

     shuax= (LinearLayout) view.findViewById(R.id.shuax);
        shuax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("下拉刷新","");
                mOrderList.clear();
                mHomeShippedListAdapter.notifyDataSetChanged();
                getData(1);
            }
        });

        lvShipped.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each row is a Shop parsed by getData; its id, type number and price go to the
                // detail screen.
                Shop order = (Shop) parent.getItemAtPosition(position);
                OrderDetailActivity.startOrderDetailActivity(mActivity, OrderDetailActivity.SHIPPED,
                        order.getOrderid(), order.getTypeNum(), order.getPrice());
            }
        });
        // The list is created before any request, because getData's callbacks and onResume write
        // into it.
        mOrderList = new ArrayList<>();
        mHomeShippedListAdapter = new HomeShippedListAdapter(mActivity, mOrderList);
        lvShipped.setAdapter(mHomeShippedListAdapter);
    }

    private void getPlatformBalance() {
    }

    /**
     * 获取订单列表
     */
    private void getData(int page) {

        RequestParams requestParams = new RequestParams();
        // The shop id is the "id" entry of the "us" preference store, and the literal "5" is sent
        // as the order type.
        requestParams.put("shopid", ModUnit.getShareData(getActivity(),"id","us"));
        requestParams.put("type", "5");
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
                    List<Shop> orders = new Gson().fromJson(response.getJSONArray("shops").toString(), new TypeToken<List<Shop>>() {
                    }.getType());

                    // The list is cleared only after "shops" parses, so a bad response leaves the
                    // current rows in place.
                    mOrderList.clear();
                    mOrderList.addAll(orders);
                    // A new adapter replaces the old one each time, and the field is updated so
                    // that onResume and the refresh bar notify the adapter the list view actually
                    // uses.
                    mHomeShippedListAdapter=new HomeShippedListAdapter(mActivity,mOrderList);
                    lvShipped.setAdapter(mHomeShippedListAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the dialog opened in onStart, whether the request succeeded or failed.
                ProgressDialogUtil.close();
            }
        });
    }

    // EventBus Handler
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(EventType eventType) {
        switch (eventType) {
            // A REFUSH event posted elsewhere reloads the first page and the balance on the main
            // thread.
            case REFUSH:
                getData(1);
                getPlatformBalance();
                break;
        }
    }
}
