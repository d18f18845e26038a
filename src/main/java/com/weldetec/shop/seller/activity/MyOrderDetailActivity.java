/*
 * Displays one order using only the intent extras, with no network call.
 * startMyOrderDetailActivity packs every field as a string. onCreate then reads them in
 * getIntentParams, which also parses the price and quantity, binds the views in initView, and
 * fills them in initData. The price and quantity are shown as passed; only the total is computed,
 * from the parsed copies.
 */
package com.weldetec.shop.seller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldetec.lijing.seller.R;
import com.weldetec.shop.seller.util.ImageUtil;

import java.text.DecimalFormat;

/**
 * 订单详情
 */
public class MyOrderDetailActivity extends BaseActivity {
    private String uid; // 用户uid
    private String cmimg; // 商品图片
    private String cmname; // 商品名称
    private String cmprice; // 商品单价
    private String num; // 商品数量
    private String createtime; // 下单时间
    private String name; // 购买人
    private String phone; // 购买人电话
    private String address; // 购买人地址
    private String isFahuo; // 是否发货
    private String typeNum; // 订单号

    private ImageView ivProduct;
    TextView tvBrand;
    TextView tvPrice;
    TextView tvNum;
    TextView tvPsf;
    TextView tvOrderid;
    TextView tvPayWay;
    TextView tvTotalPrice;
    TextView tvQuhuoNum;
    TextView tvShop;
    TextView tvShopTel;
    TextView tvIsFahuo;
    TextView tvYhje;
    TextView tvBuyer;
    TextView tvBuyerTel;
    TextView tvBuyerAddress;
    TextView tvSpje;
    TextView tvTime;

    /**
     * Parsed copies of cmprice and num, used only to compute the total; the string fields are what
     * the views display.
     */
    private double price;
    private int pnum;

    // 备注信息
    TextView beizhu;
    String ramerk;

    /**
     * Every value is passed as a string. cmprice must parse as a double and num as an int, or
     * getIntentParams throws during onCreate. The order status travels under "ostatus" and is read
     * into isFahuo.
     */
    public static void startMyOrderDetailActivity(Context context, String uid, String cmimg, String cmname,
                                                  String cmprice, String num, String createtime,
                                                  String name, String phone, String address, String ostatus, String ramerk,
                                                  String typeNum) {
        // The keys here must match the ones read in getIntentParams.
        Intent intent = new Intent(context, MyOrderDetailActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("cmimg", cmimg);
        intent.putExtra("cmname", cmname);
        intent.putExtra("cmprice", cmprice);
        intent.putExtra("num", num);
        intent.putExtra("createtime", createtime);
        intent.putExtra("name", name);
        intent.putExtra("phone", phone);
        intent.putExtra("address", address);
        intent.putExtra("ostatus", ostatus);
        intent.putExtra("ramerk", ramerk);
        intent.putExtra("typeNum", typeNum);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myorderdetail);
        // getIntentParams must run before initData, which reads the fields. initView must also run
        // first so the views exist.
        getIntentParams();
        initView();
        initData();
    }

    /**
     * Writes the stored fields into the views. The same computed total goes to both tvTotalPrice
     * and tvSpje, with nothing added or subtracted between them.
     */
    private void initData() {
        beizhu.setText("备注：" + ramerk);
        tvBrand.setText(cmname);
        tvPrice.setText("¥" + cmprice);
        tvNum.setText("×" + num);
        tvTime.setText(createtime);
        // The total is unit price times quantity in yuan and fen, e.g. 12.5 × 3 shows "¥37.50"
        // and 19.9 × 3 shows "¥59.70".
        String total = "¥" + new DecimalFormat("0.00").format(price * pnum);
        tvTotalPrice.setText(total);
        tvSpje.setText(total);
        tvBuyer.setText(name);
        tvBuyerTel.setText(phone);
        tvBuyerAddress.setText(address);
        tvOrderid.setText("订单号:" + typeNum);
        // Status "1" shows awaiting shipment, "2" shipped and "3" completed. Any other value
        // leaves the view's text from the layout, and a missing "ostatus" extra makes isFahuo
        // null, so this call throws.
        if (isFahuo.equals("1")) {
            tvIsFahuo.setText("待发货");

        } else if (isFahuo.equals("2")) {
            tvIsFahuo.setText("已发货");
        } else if (isFahuo.equals("3")) {
            tvIsFahuo.setText("已完成交易");
        }
        // cmimg is a path relative to the image server, as on the other screens.
        ImageUtil.displayImage(cmimg, ivProduct);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("订单详情");

        beizhu = (TextView) findViewById(R.id.beizhu);

        ivProduct = (ImageView) findViewById(R.id.iv_product);

        tvIsFahuo = (TextView) findViewById(R.id.tv_isfahuo);
        tvQuhuoNum = (TextView) findViewById(R.id.tv_quhuonum);
        tvShop = (TextView) findViewById(R.id.tv_shop);
        tvBrand = (TextView) findViewById(R.id.tv_brand);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvNum = (TextView) findViewById(R.id.tv_num);
        tvSpje = (TextView) findViewById(R.id.tv_spje1);
        tvPsf = (TextView) findViewById(R.id.tv_psf1);
        tvYhje = (TextView) findViewById(R.id.tv_yhje1);
        tvTotalPrice = (TextView) findViewById(R.id.tv_totalprice);
        tvOrderid = (TextView) findViewById(R.id.tv_orderid);
        tvBuyer = (TextView) findViewById(R.id.tv_buyer);
        tvBuyerTel = (TextView) findViewById(R.id.tv_buyertel);
        tvBuyerAddress = (TextView) findViewById(R.id.tv_buyeraddress);
        tvPayWay = (TextView) findViewById(R.id.tv_payway);
        tvTime = (TextView) findViewById(R.id.tv_createtime);
    }

    /**
     * Fills the fields from the extras. If the intent is null, every field stays null and price
     * and pnum stay 0.
     */
    private void getIntentParams() {
        Intent intent = getIntent();
        if (intent != null) {
            this.uid = intent.getStringExtra("uid");
            this.cmimg = intent.getStringExtra("cmimg");
            this.cmname = intent.getStringExtra("cmname");
            this.cmprice = intent.getStringExtra("cmprice");
            // Parsing here means a bad price or quantity stops onCreate before any view is filled.
            // For example, "12.50" gives 12.5 and "3" gives 3, while a quantity of "3.0" or a
            // missing extra throws.
            price = Double.parseDouble(cmprice);
            this.num = intent.getStringExtra("num");
            pnum = Integer.parseInt(num);
            this.createtime = intent.getStringExtra("createtime");
            this.name = intent.getStringExtra("name");
            this.phone = intent.getStringExtra("phone");
            this.address = intent.getStringExtra("address");
            this.isFahuo = intent.getStringExtra("ostatus");
            typeNum = intent.getStringExtra("typeNum");
            ramerk = intent.getStringExtra("ramerk");
        }
    }

    @Override
    public void onClick(View v) {
    }
}
