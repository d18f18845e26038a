/*
 * Displays the seller held in MyApplication.mUser: name, phone, address, end time and photo come
 * from that object, while price and opening hours come from shared preferences through ModUnit. A
 * click on xgsj opens ModifyActivity. onResume rereads the preference values, so they are current
 * whenever the screen returns.
 */
package com.weldetec.shop.seller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldetec.lijing.seller.R;
import com.weldetec.shop.seller.MyApplication;
import com.weldetec.shop.seller.util.ImageUtil;
import com.weldetec.shop.seller.util.ModUnit;

public class BusinessDetailActivity extends BaseActivity implements View.OnClickListener {
	private static String TAG = "BusinessDetailActivity";

	ImageView ivPhoto;
	TextView xgsj, businsee_detail_phoneqbj, businsee_detail_phoneend, businsee_detail_kssjs;
	/** 姓名 */
	TextView tvName;
	/** 联系电话 */
	TextView tvPhone;
	/** 地址 */
	TextView tvAddress;

	public static void startBusinessDetailActivity(Context context) {
		Intent intent = new Intent(context, BusinessDetailActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_detail);
		initView();
	}

	/**
	 * Does not call super.initView, but the base version is empty, so nothing is skipped.
	 * getDetail runs last because it writes into the views found above.
	 */
	protected void initView() {
		tvName = (TextView) findViewById(R.id.businsee_detail_name);
		tvPhone = (TextView) findViewById(R.id.businsee_detail_phone);
		tvAddress = (TextView) findViewById(R.id.businsee_detail_address);
		ivPhoto = (ImageView) findViewById(R.id.businsee_detail_photo);
		xgsj = (TextView) findViewById(R.id.xgsj);
		xgsj.setOnClickListener(this);
		businsee_detail_phoneqbj = (TextView) findViewById(R.id.businsee_detail_phoneqbj);
		businsee_detail_kssjs = (TextView) findViewById(R.id.businsee_detail_kssjs);
		businsee_detail_phoneend = (TextView) findViewById(R.id.businsee_detail_phoneend);
		setTitle("商家详细");
		getDetail();
	}

	/**
	 * This one method serves both the base class's abstract onClick and View.OnClickListener,
	 * since they share one signature.
	 */
	@Override
	public void onClick(View v) {
		if (v == xgsj) {
			Intent in = new Intent(this, ModifyActivity.class);
			this.startActivity(in);
		}
	}

	private void getDetail() {
		tvName.setText(MyApplication.mUser.getSname());
		tvPhone.setText(MyApplication.mUser.getSmobile());
		tvAddress.setText(MyApplication.mUser.getSaddress());
		String scjd = ModUnit.getShareData(this, "sfprice", "us");
		String kssj = ModUnit.getShareData(this, "statetime", "us");
		String jssj = ModUnit.getShareData(this, "endtime", "us");
		businsee_detail_phoneqbj.setText(scjd);
		// The start and end times are joined with a dash, e.g. 09:00 and 21:00 show as
		// 09:00-21:00.
		businsee_detail_kssjs.setText(kssj + "-" + jssj);
		businsee_detail_phoneend.setText(MyApplication.mUser.getEndtime());
		ImageUtil.displayImage(MyApplication.mUser.getSimg(), ivPhoto);
	}

	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so these three fields are set twice on first
		// show. Only the preference values are refreshed here, not the mUser fields.
		String scjd = ModUnit.getShareData(this, "sfprice", "us");
		String kssj = ModUnit.getShareData(this, "statetime", "us");
		String jssj = ModUnit.getShareData(this, "endtime", "us");
		businsee_detail_phoneqbj.setText(scjd);
		businsee_detail_kssjs.setText(kssj + "-" + jssj);
	}
}
