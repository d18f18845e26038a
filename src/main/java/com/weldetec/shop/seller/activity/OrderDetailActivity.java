/*
 * Shows one seller order's details and lets the seller act on it. The static starter passes a
 * type, order id, typeNum and display price as extras, and getIntentParams reads them back before
 * initView. initView uses the type to pick the title, and for the to-be-shipped type it also shows
 * the cancel and confirm buttons. It then calls getData, which posts typeNum and the stored shop
 * id to "order/orderdesList". The "shops" array in the response becomes listbean, which feeds the
 * header text, the goods list, the item taps that open MyOrderDetailActivity, and the phone dial.
 * On the to-be-shipped screen, confirming shipment goes through suregood, which finishes the
 * screen when the server answers code "00".
 */
package com.weldetec.shop.seller.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetec.lijing.seller.R;
import com.weldetec.shop.seller.MyApplication;
import com.weldetec.shop.seller.adapter.OrderDetailGoodsListAdapter;
import com.weldetec.shop.seller.util.ModUnit;
import com.weldetec.shop.seller.util.ProgressDialogUtil;
import com.weldetec.shop.seller.util.http.BaseBean;
import com.weldetec.shop.seller.util.http.HttpUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "OrderDetailActivity";

    /**
     * Values of the "type" extra that select the title and buttons in initView. A missing extra
     * reads as 0, which matches no case, so the screen keeps its default title and hidden buttons
     * and still loads data.
     */
    public static final int UNPAID = 1;
    public static final int TO_SHIPPED = 2;
    public static final int SHIPPED = 3;
    public static final int WASH = 4;

    TextView tvSellerName;
    ImageView ivPhone;
    ImageView ivMessage;
    TextView tvDistance;
    ListView lvGoodsList;

    TextView tvTotalPrice;
    TextView tvDivideryPrice;
    TextView tvDivideryKey;
    TextView addree;
    TextView beizhu;
    TextView btnConfirmDelivery;
    TextView btnSelfDelivery;
    TextView btnModifyPrice;
    TextView btnRefund;
    CheckBox cbDelivery;
    TextView tvAddress;
    TextView qvxiao, sure;
    private int mType;
    private String mMethod;
    private String mOrderId;
    private String typeNum;
    /**
     * Holds the same beans as listbean, but typed as List<Object> because that is the list handed
     * to OrderDetailGoodsListAdapter.
     */
    private List<Object> mProducts;
    private OrderDetailGoodsListAdapter mOrderDetailGoodsListAdapter;
    public static Map<String, String> updatePrices;
    /**
     * Filled only by a successful getData response. Until then it is null, and the click and
     * display code that index into it depend on that response having arrived.
     */
    ArrayList<BaseBean> listbean;

    String typenum;

    private String price;

    /**
     * Launches the screen. type should be one of the constants above. price is shown as the total
     * exactly as given, since displayInfo never recomputes it from the response.
     */
    public static void startOrderDetailActivity(Context context, int type, String orderId, String typeNum, String price) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("orderId", orderId);
        intent.putExtra("typeNum", typeNum);
        intent.putExtra("price", price);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Must run before initView, because the switch there reads mType and getData reads
        // typeNum.
        getIntentParams();
        initView();
    }

    private void getIntentParams() {
        Intent intent = getIntent();
        if (intent != null) {
            mType = intent.getIntExtra("type", 0);
            mOrderId = intent.getStringExtra("orderId");
            typeNum = intent.getStringExtra("typeNum");
            price = intent.getStringExtra("price");
        }
    }

    @Override
    @SuppressLint("CutPasteId")
    protected void initView() {
        super.initView();


        tvSellerName = (TextView) findViewById(R.id.order_detail_tv_seller_name);
        ivPhone = (ImageView) findViewById(R.id.order_detail_iv_phone);
        ivMessage = (ImageView) findViewById(R.id.order_detail_iv_message);
        tvDistance = (TextView) findViewById(R.id.order_detail_tv_distance);
        lvGoodsList = (ListView) findViewById(R.id.order_detail_lv_goods_list);
        tvTotalPrice = (TextView) findViewById(R.id.order_detail_tv_total_price);
        tvDivideryPrice = (TextView) findViewById(R.id.order_detail_tv_dividery_price);
        tvDivideryKey = (TextView) findViewById(R.id.order_detail_tv_dividery_priceKey);
        btnConfirmDelivery = (TextView) findViewById(R.id.order_detail_btn_confirm_delivery);
        btnSelfDelivery = (TextView) findViewById(R.id.order_detail_btn_self_delivery);
        btnModifyPrice = (TextView) findViewById(R.id.order_detail_btn_modify_price);
        btnRefund = (TextView) findViewById(R.id.order_detail_btn_refund);
        cbDelivery = (CheckBox) findViewById(R.id.order_detail_cb_free_delivery);
        tvAddress = (TextView) findViewById(R.id.order_detail_tv_address);
        beizhu = (TextView) findViewById(R.id.beizhu);

        qvxiao = (TextView) findViewById(R.id.qvxiao);
        addree = (TextView) findViewById(R.id.addree);
        sure = (TextView) findViewById(R.id.sure);

        // Only TO_SHIPPED makes the cancel (qvxiao) and confirm (sure) buttons visible and routes
        // their clicks to onClick. The other types only set the title and mMethod.
        switch (mType) {
            case UNPAID:
                setTitle("已完成订单详情");
                mMethod = "order/interfaceorderywcinfo";
                break;
            case TO_SHIPPED:
                setTitle("待发货订单详情");
                mMethod = "order/interfaceorderdfhinfo";
                qvxiao.setVisibility(View.VISIBLE);
                qvxiao.setOnClickListener(this);
                sure.setVisibility(View.VISIBLE);
                sure.setOnClickListener(this);
                break;
            case SHIPPED:
                setTitle("已发货订单详情");
                mMethod = "order/interfaceorderyfhinfo";
                break;
            case WASH:
                setTitle("洗涤中订单详情");
                mMethod = "order/interfaceorderyfhinfo";
                break;
        }

        // The order list is requested from "order/orderdesList" whatever mType is.
        getData();
    }

    private void getData() {

        RequestParams params = new RequestParams();
        // The shop id comes from ModUnit.getShareData with keys "id" and "us", while suregood
        // takes it from MyApplication.mUser instead.
        params.put("shopid", ModUnit.getShareData(this, "id", "us"));
        params.put("typeNum", typeNum);
        Log.e("typeNum", typeNum + "");
        HttpUtil.getInstance().post("order/orderdesList", params, new JsonHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The dialog opened here is closed in onFinish, which runs after both
                        // success and failure.
                        ProgressDialogUtil.show(OrderDetailActivity.this, false);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        Log.e("typeNum", response + "");
                        try {
                            BaseBean bean = new BaseBean(response);
                            // The cast assumes BaseBean parses the "shops" array into an ArrayList
                            // of BaseBean. If the cast fails, or displayInfo throws (for example
                            // on an empty list), the catch below returns silently and no adapter
                            // is set.
                            listbean = (ArrayList<BaseBean>) bean.get("shops");
                            // Runs before the adapter is built. An exception here therefore also
                            // leaves the goods list empty.
                            displayInfo();

                            mProducts = new ArrayList<>();
                            mProducts.addAll(listbean);
                            mOrderDetailGoodsListAdapter = new OrderDetailGoodsListAdapter(OrderDetailActivity.this, mProducts, mType);
                            lvGoodsList.setAdapter(mOrderDetailGoodsListAdapter);

                            lvGoodsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> parent,
                                                        View view, int position, long id) {
                                    // Positions line up with the adapter, because mProducts was
                                    // filled from listbean in the same order.
                                    BaseBean bean = listbean.get(position);
                                    // Every field the detail screen needs is passed as a string
                                    // taken straight from the clicked bean, including the
                                    // order-level "typeNum".
                                    MyOrderDetailActivity.startMyOrderDetailActivity(OrderDetailActivity.this,
                                            bean.getStr("uid"), bean.getStr("cmimg"), bean.getStr("cmname"),
                                            bean.getStr("cmprice"), bean.getStr("num"), bean.getStr("createtime"),
                                            bean.getStr("unickname"), bean.getStr("umobile"), bean.getStr("address"),
                                            bean.getStr("ostatus"), bean.getStr("ramerk"), bean.getStr("typeNum"));
                                }
                            });
                        } catch (Exception e) {
                            return;
                        }


                    }

                    // A failed request shows nothing to the user; the only follow-up is onFinish
                    // closing the dialog.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);


                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                        ProgressDialogUtil.close();
                    }
                }

        );


    }

    /**
     * Posts this screen's order id to "order/upisread". A "00" code is only logged, and other
     * codes or a missing "code" field produce no user feedback.
     */
    private void getDatas() {
        RequestParams params = new RequestParams();
        params.put("orderid", mOrderId);

        HttpUtil.getInstance().post("order/upisread", params, new JsonHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        ProgressDialogUtil.show(OrderDetailActivity.this, false);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        try {
                            String code = response.getString("code");
                            if (code.equals("00")) {
                                Log.e("onSuccess", response + "");

                            }
                        } catch (JSONException e) {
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

                        ProgressDialogUtil.close();
                    }
                }

        );

    }


    /**
     * Posts a state change for this order group: shop id, typeNum and a fixed type of "4".
     */
    private void suregood() {
        RequestParams params = new RequestParams();
        params.put("shopid", MyApplication.mUser.getSid());
        params.put("typeNum", typeNum);
        params.put("type", "4");
        Log.v("OrderDetailActivity288", "http://203.0.113.10:8081/lj/order/interfaceorderState?shopid=" + MyApplication.mUser.getSid() + "&typeNum=" + typeNum + "&type=4");
        HttpUtil.getInstance().post("order/interfaceorderState", params, new JsonHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        ProgressDialogUtil.show(OrderDetailActivity.this, false);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        try {
                            String code = response.getString("code");
                            // Success is the string code "00". It toasts that shipment was
                            // confirmed and closes the screen. Any other code toasts a failure and
                            // keeps the screen open.
                            if (code.equals("00")) {
                                Log.e("onSuccess", response + "");
                                Toast.makeText(OrderDetailActivity.this, "确认发货成功", Toast.LENGTH_SHORT).show();
                                finish();

                            } else {
                                Toast.makeText(OrderDetailActivity.this, "确认发货失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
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

                        ProgressDialogUtil.close();
                    }
                }

        );

    }

    /**
     * The if-chain handles the two buttons that initView wires up for TO_SHIPPED. The switch then
     * runs for every click, but only the phone icon's id has a case.
     */
    @Override
    public void onClick(View v) {
        if (v == qvxiao) {
            Intent in = new Intent(this, CancelActivity.class);
            in.putExtra("typeNum", typeNum);
            startActivity(in);
        } else if (v == sure) {
            suregood();

        }
        switch (v.getId()) {
            case R.id.order_detail_iv_phone:
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // Dials the "umobile" of the first order entry, so it relies on getData having
                // filled listbean.
                intent.setData(Uri.parse("tel:" + listbean.get(0).getStr("umobile")));
                startActivity(intent);
                break;
        }
    }


    /**
     * Fills the header from the first entry of listbean only. An empty list makes get(0) throw,
     * and getData's catch handles that.
     */
    private void displayInfo() {
        BaseBean bean = listbean.get(0);
        if (bean != null) {
            try {

                String s = bean.getStr("ramerk");
                // The remark is shown only when it is not the literal string "null". If getStr
                // returns null, equals throws and the empty catch also skips setting the seller
                // name.
                if (!s.equals("null")) {
                    beizhu.setVisibility(View.VISIBLE);
                    beizhu.setText("备注:" + s);
                }
                tvSellerName.setText(bean.getStr("unickname"));
            } catch (Exception e) {

            }


            // The total comes from the launching intent's "price" extra, not from the response.
            tvTotalPrice.setText(price);


            // Sits outside the try, so it still runs when reading the remark or nickname fails.
            addree.setText("地址：" + bean.getStr("address"));

        }
    }

}
