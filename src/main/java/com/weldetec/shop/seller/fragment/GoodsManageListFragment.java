/*
 * Shows a shop's goods, either on shelves or off shelves, in a pull-to-refresh list that is loaded
 * from the server by keyword search. The list kind comes in as the "type" argument set by
 * newInstance and is read in onCreate. It then chooses both the adapter mode and the request path.
 * The view loads once with an empty keyword when it is created, and refresh re-runs the same query
 * with the caller's keyword. Each success replaces the list contents in place, so the adapter
 * keeps working over one shared list.
 */
package com.weldetec.shop.seller.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weldetec.lijing.seller.R;
import com.weldetec.shop.seller.MyApplication;
import com.weldetec.shop.seller.adapter.GoodsManageListAdapter;
import com.weldetec.shop.seller.util.ProgressDialogUtil;
import com.weldetec.shop.seller.util.http.HttpUtil;
import com.weldetec.shop.seller.vo.Product;
import com.weldetec.shop.view.pulltorefresh.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class GoodsManageListFragment extends BaseFragment {
    public static final String TAG = "GoodsManageListFragment";

    /**
     * These are the values of mType; they choose the request path in getGoodList and are passed to
     * the adapter.
     */
    public static final int GOODS_ON_SHELVES = 1;
    public static final int GOODS_OFF_SHELVES = 2;

    private int mType;
    private int mCurrentPage = 1;
    PullToRefreshListView lvGoodsManageShelves;
    private List<Object> mGoodsList;
    private GoodsManageListAdapter mGoodsManageListAdapter;

    /**
     * The list kind is stored under the key "type" in the arguments bundle, so it survives when
     * the system recreates the fragment.
     */
    public static GoodsManageListFragment newInstance(int type) {
        GoodsManageListFragment goodsManageListFragment = new GoodsManageListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        goodsManageListFragment.setArguments(bundle);
        return goodsManageListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before onCreateView, because initView hands mType to the adapter and the
        // first fetch uses it.
        getParams();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_manage_list, container, false);
        initView(view);
        getGoodList(mType, mCurrentPage, "");
        return view;
    }

    @Override
    protected void initView(View view) {
        lvGoodsManageShelves= (PullToRefreshListView) view.findViewById(R.id.goods_manage_list_lv);
        mGoodsList = new ArrayList<>();
        // The adapter holds this same list object, so later changes to mGoodsList only need
        // notifyDataSetChanged.
        mGoodsManageListAdapter = new GoodsManageListAdapter(mActivity, mType, mGoodsList);
        lvGoodsManageShelves.setAdapter(mGoodsManageListAdapter);
    }

    /**
     * 接收参数
     */
    @SuppressWarnings("ConstantConditions")
    private void getParams() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("type")) {
            // If there are no arguments or no "type" key, mType stays 0, which matches neither
            // constant.
            mType = bundle.getInt("type", 0);
        }
    }

    public void refresh(String keyWord) {
        getGoodList(mType, mCurrentPage, keyWord);
    }

    /**
     * 获取商品列表
     *
     * @param type
     * @param currentPage
     * @param keyWord
     */
    private void getGoodList(int type, int currentPage, String keyWord) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("shopid", MyApplication.mUser.getSid());
        requestParams.put("cmname", keyWord);

        String url = null;
        // For example, type 2 posts to the off-shelf path; any value other than 1 or 2 leaves url
        // null.
        switch (type) {
            case GOODS_ON_SHELVES:// 上架商品列表
                url = "commodity/sjss";
                break;

            case GOODS_OFF_SHELVES:// 下架商品列表
                url = "commodity/xjss";
                break;
        }

        HttpUtil.getInstance().post(url, requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // This blocking dialog is closed in onFinish, which runs after either success or
                // failure.
                ProgressDialogUtil.show(mActivity, false);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // The list is emptied before parsing, so if reading "xjsList" fails, the
                    // adapter refreshes to an empty list.
                    mGoodsList.clear();
                    // Both shelf kinds read their product array from the same "xjsList" key.
                    List<Product> products = new Gson().fromJson(response.getJSONArray("xjsList").toString(), new TypeToken<List<Product>>() {
                    }.getType());
                    mGoodsList.addAll(products);
                    mGoodsManageListAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    mGoodsManageListAdapter.notifyDataSetChanged();
                }
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                ProgressDialogUtil.close();
            }
        });
    }
}
