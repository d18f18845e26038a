/*
 * Lets the seller pick a start time and an end time and edit the qbjedit value, then posts all
 * three to the server. Tapping either time row opens a ModifyDialog, which reports back through
 * onTimeSet to fill the matching TextView. Tapping shure calls getData, which sends the displayed
 * text with the user's sid. On a "00" reply the same values are saved locally under "us" and the
 * screen closes.
 */
package com.weldetec.shop.seller.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetec.lijing.seller.R;
import com.weldetec.shop.seller.MyApplication;
import com.weldetec.shop.seller.fragment.dialog.ModifyDialog;
import com.weldetec.shop.seller.util.ModUnit;
import com.weldetec.shop.seller.util.ProgressDialogUtil;
import com.weldetec.shop.seller.util.ToastUtil;
import com.weldetec.shop.seller.util.http.HttpUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ModifyActivity extends BaseActivity implements View.OnClickListener,ModifyDialog.OnTimeSetListener {

	LinearLayout endtimes;
	LinearLayout statetimes;
	private TextView shure;
	private TextView statetime;
	private TextView endtime;
	private int mType;
	private String mOrderId;

	private String mMethod;

	String jihao = "无";
	EditText qbjedit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify);
		initView();
	}

	@Override
	protected void initView() {
		super.initView();
		setTitle("取消订单");
		endtimes = (LinearLayout) findViewById(R.id.endtimes);
		endtimes.setOnClickListener(this);
		statetimes = (LinearLayout) findViewById(R.id.statetimes);
		statetimes.setOnClickListener(this);
		statetime = (TextView) findViewById(R.id.statetime);
		endtime = (TextView) findViewById(R.id.endtime);
		qbjedit = (EditText) findViewById(R.id.qbjedit);
		shure = (TextView) findViewById(R.id.shure);
		shure.setOnClickListener(this);
	}
	/**
	 * Sends the text as currently displayed, not parsed values, so the times go out in the "HH:mm"
	 * form that onTimeSet writes, or whatever the layout shows if no time was picked.
	 */
	private void getData() {
		final RequestParams params = new RequestParams();
		params.put("sid", MyApplication.mUser.getSid());
		params.put("sfprice", qbjedit.getText());
		params.put("statetime", statetime.getText());
		params.put("endtime", endtime.getText());
		HttpUtil.getInstance().post("shop/shopUpdate", params, new JsonHttpResponseHandler() {
			@Override
			public void onStart() {
				// onFinish runs after either success or failure in this handler, so the dialog
				// shown here is always closed there.
				super.onStart();
				ProgressDialogUtil.show(ModifyActivity.this, false);
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				try {
					// Only code "00" counts as success. Any other code leaves the screen open with
					// no message, and a reply without "code" throws JSONException, which is caught
					// below.
					if(response.getString("code").equals("00")){
						// The saved values match what was just posted, so they stay in step with
						// the server once the screen closes.
						ModUnit.setShareData(ModifyActivity.this, "us", "statetime", statetime.getText().toString());
						ModUnit.setShareData(ModifyActivity.this, "us", "endtime", endtime.getText().toString());
						ModUnit.setShareData(ModifyActivity.this, "us", "sfprice", qbjedit.getText().toString());
						Log.e("onSuccess",""+response);
						ToastUtil.showToast("修改成功");
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				// Covers HTTP and network failures only; a reply that arrives with a code other
				// than "00" goes to onSuccess instead.
				ToastUtil.showToast("修改失败");
			}

			@Override
			public void onFinish() {
				super.onFinish();
				ProgressDialogUtil.close();
			}
		});
	}
	@Override
	public void onClick(final View v) {
		// Compares view references, so only the three views given this listener in initView are
		// handled.
		if(shure == v){
			getData();
		}else if(statetimes == v){
			// Type 1 edits the start time and type 2 the end time. The dialog reports back through
			// onTimeSet with the same type.
			ModifyDialog u = new ModifyDialog(this,1);
			u.setOnTimeSetListener(this);
		}else if(endtimes == v){
			ModifyDialog u2 = new ModifyDialog(this,2);
			u2.setOnTimeSetListener(this);
		}

	}

	@Override
	public void onTimeSet(int h, int m, int type) {
		String m2 = "";
		String h2 = "";
		// pad single-digit values with a leading zero
		if((m+"").trim().length()==1){
			m2 = "0"+m;
		}else{
			m2 = m+"";
		}
		if((h+"").trim().length()==1){
			h2 = "0"+h;
		}else{
			h2 = h+"";
		}
		// An hour of 0 is replaced by a default and the minutes are ignored. For example, type 1
		// with h=0 and m=30 shows "08:00", while type 1 with h=9 and m=5 shows "09:05".
		if(type == 1){
			if(h == 0){
				statetime.setText("08:00");
			}else{
				statetime.setText(h2+":"+m2);
			}
		}else if(type == 2){
			if(h == 0){
				endtime.setText("18:00");
			}else{
				endtime.setText(h2+":"+m2);
			}
		}
	}
}
