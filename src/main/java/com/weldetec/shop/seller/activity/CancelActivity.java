/*
 * Lets the seller pick a cancellation reason from a fixed list and send it, with the order's
 * typeNum, to the order/shopqxda endpoint. The chosen reason is held in jihao: onItemClick updates
 * it, and getData reads it when the confirm button is pressed. A progress dialog covers the
 * request and is closed in onFinish.
 */
package com.weldetec.shop.seller.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.weldetec.lijing.seller.R;
import com.weldetec.shop.seller.adapter.Communityadapte;
import com.weldetec.shop.seller.util.ProgressDialogUtil;
import com.weldetec.shop.seller.util.ToastUtil;
import com.weldetec.shop.seller.util.http.HttpUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class CancelActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView liyou,shure;
	private ListView note;
	private int mType;
	private String mMethod;
	private String mOrderId;
	private String typeNum;
	private Communityadapte nateadapte;
	private ArrayList<HashMap<String, Object>> nateItem = new ArrayList<HashMap<String, Object>>();
	/**
	 * Sent as the reason when the user confirms without choosing a list item.
	 */
	String jihao="无";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cancel);
		getIntentParams();
		initView();
		
	}
	
	@Override
	protected void initView() {
		super.initView();
		setTitle("取消订单");
		note = (ListView)findViewById(R.id.note);
		liyou =(TextView)findViewById(R.id.liyou);
		shure =(TextView)findViewById(R.id.shure);
		
		shure.setOnClickListener(this);
		
		// A transparent selector, so rows show no pressed highlight.
		note.setSelector(new ColorDrawable(0));
		// Fills nateItem before the adapter is built on it. Each row is a map whose only key,
		// date, holds the reason text.
		setdate();
		nateadapte = new Communityadapte(this, nateItem);
		note.setAdapter(nateadapte);
		note.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				liyou.setText("理由是："+nateItem.get(position).get("date"));
				// position indexes nateItem directly, matching the adapter built from the same
				// list.
				jihao = nateItem.get(position).get("date").toString();
			}
		});
	}


	public void setdate(){
		String [] s={"距离太远了","没有货了"};
		for (int i = 0; i < s.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("date", s[i]);
			nateItem.add(map);
		}

	}
	
	private void getIntentParams() {
		Intent intent = getIntent();
		if (intent != null) {
			// typeNum stays null when the extra is absent.
			typeNum = intent.getStringExtra("typeNum");
		}
	}

	private void getData() {
		RequestParams params = new RequestParams();
		params.put("reson", jihao);
		params.put("typeNum", typeNum);
		HttpUtil.getInstance().post("order/shopqxda", params, new JsonHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				ProgressDialogUtil.show(CancelActivity.this, false);
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				try {
					// Only code 00 counts as success. Any other code shows nothing, and the dialog
					// just closes in onFinish. A body with no code is caught below.
					if (response.getString("code").equals("00")) {
						Log.e("onSuccess", "" + response);
						ToastUtil.showToast("取消成功");
						// Returns to the one MainActivity (singleTask), which closes this screen
						// and the order detail above it.
						Intent intent =new Intent(CancelActivity.this,MainActivity.class);
						startActivity(intent);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				// Network or HTTP failures with a JSON body land here, and the dialog is still
				// closed by onFinish.
				ToastUtil.showToast("取消失败");
			}

			@Override
			public void onFinish() {
				super.onFinish();
				
				ProgressDialogUtil.close();
			}

		});
	}
	
	
	
	@Override
	public void onClick(View v) {
		if (shure == v) {
			getData();
		}
	}
	

}
